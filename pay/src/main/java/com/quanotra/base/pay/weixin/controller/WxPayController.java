/*
 * Receives the Weixin payment notification XML posted to /pay/weixin/notify and checks its
 * signature before anything else. It then stores the parsed notification, runs the order's
 * business step once per order number, and answers with a success XML. The signing key is chosen
 * from the attach field, which WxPayServiceV2 fills with the channel when it places the order.
 */
package com.quanotra.base.pay.weixin.controller;

import com.dev.base.utils.ValidateUtils;
import com.google.common.collect.Maps;
import com.quanotra.base.pay.PayNotifyService;
import com.quanotra.base.pay.entity.PayChannel;
import com.quanotra.base.pay.weixin.constant.WeixinPayConstants;
import com.quanotra.base.pay.weixin.constant.WxPayConfig;
import com.quanotra.base.pay.weixin.entity.PaySuccessResp;
import com.quanotra.base.pay.weixin.entity.WxPayNotify;
import com.quanotra.base.pay.weixin.service.WxPayLogService;
import com.quanotra.base.pay.weixin.service.WxPayNotifyService;
import com.quanotra.base.pay.weixin.utils.WeixinUtil;
import com.quanotra.base.pay.weixin.utils.XStreamUtils;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 微信支付回调
 */
@Controller
@RequestMapping(value = "/pay/weixin")
public class WxPayController{
	
	/**
	 * Every notification that passes the signature check is saved here before its order number is
	 * checked.
	 */
	@Autowired
	private WxPayNotifyService payNotifyService;

	@Autowired
	private WxPayLogService payLogService;

	/**
	 * Keyed by order number: it reports whether the order's business step has already run, and
	 * runs that step.
	 */
	@Autowired
	private PayNotifyService payService;
		
	private static final Log logs = LogFactory.getLog(WxPayController.class);

	@RequestMapping(value = "notify")
	@ResponseBody
	public String notify(HttpServletRequest request) throws IOException {
		// The whole body is read once; the same string is used for the signature check, for
		// parsing and as the stored responseXml.
		String xml = IOUtils.toString(request.getInputStream());
		logs.info(xml);

		// 验签
		ValidateUtils.isTrue(validateSign(xml), "50001", "签名不正确");

		// fromXML2 accepts only WxPayNotify, String, Date, null and primitives, and skips elements
		// it does not know.
		WxPayNotify payNotify = XStreamUtils.fromXML2(xml, WxPayNotify.class);
		payNotify.setResponseXml(xml);
		payNotifyService.add(payNotify);

		String orderNo = payNotify.getOutTradeNo();
		// Saving comes first, so a signed notification that lacks out_trade_no is still stored
		// before this check fails.
		ValidateUtils.notNull(orderNo, "50001", "没有外部订单号");
		Map<String,String> payData = Maps.newHashMap();
		try {
			// Every readable property becomes a String entry; if describe throws, payData stays
			// the empty map and the business step still runs.
			payData = BeanUtils.describe(payNotify);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A repeated notification for an order that is already done skips doBusiness but still
		// gets the success reply.
		if(!payService.hasBusinessDone(orderNo)){
			payService.doBusiness(orderNo,PayChannel.wxpay.name(),payData);//处理自身的业务
		}

		return XStreamUtils.toXML(PaySuccessResp.createSuccess());
	}

	/**
	 * 签名验证
	 */
	private boolean validateSign(String xml) {
		//验证签名
		String sign = "";
		Map<String, Object> map = WeixinUtil.xmlToMap(xml);
		// TreeMap keeps the keys in ascending order, the same ordering WxPayServiceV2 uses when it
		// signs the request.
		Map<String, Object> orderMap = Maps.newTreeMap();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			// The sign element is left out of the data that is signed again.
			if ("sign".equals(entry.getKey())) {
				sign = entry.getValue().toString();
				continue;
			}
			orderMap.put(entry.getKey(), entry.getValue());
		}
		// The channel put into attach at order time picks the WxPayConfig, and so the merchant key
		// used for the check.
		String channel = ObjectUtils.getDisplayString(orderMap.get("attach"));//渠道
		WxPayConfig payConfig = WeixinPayConstants.getPayConfig(channel);//渠道
		String localSign = WeixinUtil.sign(orderMap, payConfig.getMchKey());
		// Plain case-sensitive string comparison between the received signature and the one
		// computed here.
		return sign.equals(localSign);
	}
	
}
