/*
 * Carries an order to be paid through the pay services: its number, name, amount in yuan, and the
 * payer's openid and IP.
 */
package com.quanotra.base.pay.entity;

import java.math.BigDecimal;

/**
 * 待支付订单
 */
public class BaseOrder {

	// 【订单号】
	private String orderNo;

	// 【订单名称】
	private String orderName;

	// 【订单金额】，单位：元
	private BigDecimal amount;

	// 【用户openid】，微信JSAPI支付
	private String openId;

	// 【客户端IP】
	private String clientIp;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * The tests use 0.01, which the Alipay web form sends as total_fee 0.01; with an amount of
	 * zero, the WeChat Pay path throws.
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

}
