/*
 * Builds an Alipay payment request for an order using one of three request builders, chosen by
 * tradeType. The order number, name, amount and response service name go into a shared map first,
 * and channel-specific URLs are added after that. A pay log row is written from the map before the
 * builder is called, so each payment attempt is recorded even if building the request fails.
 */
package com.quanotra.base.pay.ali.service;

import com.google.common.collect.Maps;
import com.quanotra.base.pay.AliPayCfg;
import com.quanotra.base.pay.PayService;
import com.quanotra.base.pay.ali.dao.AliDirectPayLogDao;
import com.quanotra.base.pay.ali.entity.AliDirectPayLog;
import com.quanotra.base.pay.entity.BaseOrder;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class AliPayService implements PayService {

	@Autowired
	private DirectPayWebService directPayWebService;
	@Autowired
	private DirectPayMobileService directPayMobileService;
	
	@Autowired
	private DirectPayAppService directPayAppService;
	
	@Autowired
	private AliDirectPayLogDao payLogDao;
	
	@Override
	public String pay(BaseOrder order, String tradeType,String callback) {
		Map<String, Object> payParam = Maps.newHashMap();
		payParam.put("outTradeNO", order.getOrderNo());
		payParam.put("subject", order.getOrderName());
		payParam.put("totalFee", order.getAmount());
		payParam.put("payRespService", "platformOrderServiceImpl");
		
		// The constant is on the left of equals, so a null tradeType falls through to the web
		// branch, as does any value other than "mobile" or "app".
		if("mobile".equals(tradeType)){
			payParam.put("merchantUrl", AliPayCfg.getMobileMerchantUrl());
			payParam.put("callBackUrl", callback);
			payParam.put("notifyUrl", AliPayCfg.getMobileNotifyUrl());
			payParam.put("paySuccessUrl", callback);
			payParam.put("payFailUrl", callback);
			addPayLog(payParam);
			return directPayMobileService.buildRequest(payParam);
		}else if("app".equals(tradeType)){
			// The app branch logs the map without any URL keys, so the log's notify, return,
			// success and fail URLs are null. The builder instead gets the values as direct
			// arguments, with the amount passed as text through toString.
			addPayLog(payParam);
			return directPayAppService.buildRequest(AliPayCfg.getAppNotifyUrl(), order.getOrderNo()+"", order.getOrderName(), order.getAmount().toString());
		}else{
			// The web branch puts no callBackUrl, so the logged return URL is null here.
			payParam.put("notifyUrl", AliPayCfg.getWebNotifyUrl());
			payParam.put("paySuccessUrl", callback);
			payParam.put("payFailUrl", callback);
			addPayLog(payParam);
			return directPayWebService.buildRequest(payParam);
		}
		
	}
	
	/**
	 * Copies the map values into a log entity by key and casts them; totalFee must really be a
	 * BigDecimal or a ClassCastException is thrown. Keys that were never put are logged as null.
	 */
	private void addPayLog(Map params) {
		AliDirectPayLog directPayLogDto = new AliDirectPayLog();
		directPayLogDto.setOrderId((String)params.get("outTradeNO"));
		directPayLogDto.setSubject((String)params.get("subject"));
		directPayLogDto.setTotalFee((BigDecimal)params.get("totalFee"));
		directPayLogDto.setOrderDesc((String)params.get("description"));
		directPayLogDto.setNotifyUrl((String)params.get("notifyUrl"));
		directPayLogDto.setReturnUrl((String)params.get("callBackUrl"));
		directPayLogDto.setPayRespService((String)params.get("payRespService"));
		directPayLogDto.setPaySuccessUrl((String)params.get("paySuccessUrl"));
		directPayLogDto.setPayFailUrl((String)params.get("payFailUrl"));
		payLogDao.add(directPayLogDto);
	}
}
