package com.quanotra.base.pay.weixin.service;

import com.quanotra.base.pay.weixin.entity.WxPayNotify;

/**
 * weixinpay
 */
public interface WxPayNotifyService {
	/**
	 * 添加微信支付回调记录
	 * 
	 * @param entity
	 *            WxPayNotify
	 */
	void add(WxPayNotify entity);
}
