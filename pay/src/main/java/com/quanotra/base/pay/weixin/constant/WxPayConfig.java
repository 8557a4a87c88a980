/*
 * A mutable holder for one WeChat Pay channel's app id, merchant number and merchant key, with
 * getters and setters and no logic.
 */
package com.quanotra.base.pay.weixin.constant;

/**
 * 微信支付渠道配置：公众账号ID、商户号、商户密钥
 */
public class WxPayConfig {

	private String appId;
	private String mchId;
	private String mchKey;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMchId() {
		return mchId;
	}

	public void setMchId(String mchId) {
		this.mchId = mchId;
	}

	public String getMchKey() {
		return mchKey;
	}

	public void setMchKey(String mchKey) {
		this.mchKey = mchKey;
	}
}
