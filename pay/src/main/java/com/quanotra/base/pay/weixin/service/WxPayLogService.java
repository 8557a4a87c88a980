package com.quanotra.base.pay.weixin.service;

import com.quanotra.base.pay.weixin.entity.WxPayLog;

import java.util.Map;

/**
 * weixinpay
 * 
 * 微信支付记录样例
 * 
 */
public interface WxPayLogService {
	/**
	 * 添加微信支付记录
	 * 
	 * @param entity
	 *            WxPayLog
	 */
	void add(WxPayLog entity);

	/**
	 * 根据支付订单号查询微信支付记录
	 * 
	 * @param paramMap
	 *            Map<String,Object>
	 * @return WxPayLog
	 */
	WxPayLog get(Map<String, Object> paramMap);
}
