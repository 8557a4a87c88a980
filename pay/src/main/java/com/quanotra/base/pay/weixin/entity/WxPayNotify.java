/*
 * WeChat Pay's pay result notify as XStream reads it from the XML root element xml. The fields
 * have getters only and are filled from the mapped elements, except responseXml, which a caller
 * sets to keep the raw text.
 */
package com.quanotra.base.pay.weixin.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.Date;

/**
 * 微信支付结果通知
 */
@XStreamAlias("xml")
public class WxPayNotify {

	@XStreamAlias("return_code")
	private String returnCode;

	@XStreamAlias("result_code")
	private String resultCode;

	@XStreamAlias("appid")
	private String appid;

	@XStreamAlias("mch_id")
	private String mchId;

	@XStreamAlias("nonce_str")
	private String nonceStr;

	@XStreamAlias("openid")
	private String openid;

	@XStreamAlias("trade_type")
	private String tradeType;

	// 订单金额，单位：分
	@XStreamAlias("total_fee")
	private String totalFee;

	// 微信支付订单号
	@XStreamAlias("transaction_id")
	private String transactionId;

	@XStreamAlias("out_trade_no")
	private String outTradeNo;

	// 支付渠道，统一下单时传入
	@XStreamAlias("attach")
	private String attach;

	// 支付完成时间 yyyyMMddHHmmss
	@XStreamAlias("time_end")
	private Date timeEnd;

	// 通知原文
	private String responseXml;

	public String getReturnCode() {
		return returnCode;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAppid() {
		return appid;
	}

	public String getMchId() {
		return mchId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getOpenid() {
		return openid;
	}

	public String getTradeType() {
		return tradeType;
	}

	/**
	 * The text is in fen, so 1 means 0.01 yuan.
	 */
	public String getTotalFee() {
		return totalFee;
	}

	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * The merchant's order number; the tests look up notifies by it in the outTradeNo column of
	 * wx_pay_notify.
	 */
	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getAttach() {
		return attach;
	}

	/**
	 * Reading this field needs a converter for the yyyyMMddHHmmss text, such as this module's
	 * DateConverter.
	 */
	public Date getTimeEnd() {
		return timeEnd;
	}

	public String getResponseXml() {
		return responseXml;
	}

	/**
	 * No alias maps this field, so callers set it after parsing.
	 */
	public void setResponseXml(String responseXml) {
		this.responseXml = responseXml;
	}
}
