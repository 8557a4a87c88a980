/*
 * Turns a verified Alipay notify into a stored receipt and, for a paid trade, into the business
 * step. The receipt is added or overwritten by order id. On TRADE_SUCCESS or TRADE_FINISHED, the
 * pay log for the order names the PayNotifyService bean to call; that bean is asked
 * hasBusinessDone, and if the answer is no, lockTrade and then doBusiness run.
 */
package com.quanotra.base.pay.ali.service;

import com.quanotra.base.pay.PayNotifyService;
import com.quanotra.base.pay.ali.dao.AliDirectPayLogDao;
import com.quanotra.base.pay.ali.dao.AliDirectPayReceiptDao;
import com.quanotra.base.pay.ali.entity.AliDirectPayLog;
import com.quanotra.base.pay.ali.entity.AliDirectPayReceipt;

import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 支付宝通知到业务的桥接：保存回执，已支付时交由支付记录中payRespService指定的业务服务处理
 */
@Service
public class AliPayToBizBridge {

	@Autowired
	private AliDirectPayLogDao payLogDao;

	@Autowired
	private AliDirectPayReceiptDao receiptDao;

	@Autowired
	private ApplicationContext context;

	/**
	 * One transaction covers the receipt write and the business calls, so a runtime failure in
	 * lockTrade or doBusiness also undoes the receipt.
	 */
	@Transactional
	public void processBiz(Map<String, String> paramMap) {
		String orderId = paramMap.get("out_trade_no");
		String tradeNo = paramMap.get("trade_no");
		String tradeStatus = paramMap.get("trade_status");

		// 保存回执
		AliDirectPayReceipt receipt = new AliDirectPayReceipt();
		receipt.setOrderId(orderId);
		receipt.setTradeNo(tradeNo);
		receipt.setTradeStatus(tradeStatus);
		receipt.setTotalFee(NumberUtils.createBigDecimal(paramMap.get("total_fee")));
		receipt.setBuyerEmail(paramMap.get("buyer_email"));
		receipt.setNotifyId(paramMap.get("notify_id"));
		receipt.setNotifyTime(paramMap.get("notify_time"));
		// A repeat notify for the same order takes the update branch, so trade number T1 is
		// replaced by T2.
		if (receiptDao.getById(orderId) == null) {
			receiptDao.add(receipt);
		} else {
			receiptDao.update(receipt);
		}

		// 交易成功
		if ("TRADE_SUCCESS".equals(tradeStatus) || "TRADE_FINISHED".equals(tradeStatus)) {
			AliDirectPayLog payLog = payLogDao.getById(orderId);
			PayNotifyService notifyService = context.getBean(payLog.getPayRespService(), PayNotifyService.class);
			// A repeat notify finds the business already done and skips it, so doBusiness runs
			// once per order.
			if (!notifyService.hasBusinessDone(orderId)) {
				notifyService.lockTrade(orderId);
				notifyService.doBusiness(orderId, tradeNo, paramMap);
			}
		}
	}
}
