/*
 * A read-only view of a WeChat Pay unified order reply as XStream maps it, adding prepay_id and
 * code_url to BaseMsgResp.
 */
package com.quanotra.base.pay.weixin.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 统一下单返回
 */
@XStreamAlias("xml")
public class PrepayMsgResp extends BaseMsgResp {

	// 预支付交易会话标识
	@XStreamAlias("prepay_id")
	private String prepayId;

	// 二维码链接，trade_type为NATIVE时返回
	@XStreamAlias("code_url")
	private String codeUrl;

	public String getPrepayId() {
		return prepayId;
	}

	public String getCodeUrl() {
		return codeUrl;
	}
}
