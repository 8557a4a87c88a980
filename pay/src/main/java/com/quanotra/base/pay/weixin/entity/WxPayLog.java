/*
 * A stored record of one Weixin unified-order result, looked up by orderNo. WxPayServiceV2 fills
 * it after an order call whose reply carries payment info, and saves it through WxPayLogService.
 * On later pay calls for the same order number it reads the record back and returns the stored
 * code URL or prepay id instead of ordering again. It holds plain properties only, with no checks.
 */
package com.quanotra.base.pay.weixin.entity;

import com.dev.base.mybatis.BaseMybatisEntity;

import java.util.Date;

/**
 * 微信支付日志实体类
 * 
 */
public class WxPayLog extends BaseMybatisEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * WxPayServiceV2 does not set this before saving.
	 */
	private Long orderId;
	private String orderNo;
	private String orderName;
	/**
	 * In yuan, copied with doubleValue from the order's BigDecimal amount; the request sends
	 * total_fee in fen instead, e.g. 12.34 here is 1234 there.
	 */
	private double amount;
	private String tradeType;
	/**
	 * Stored from the order for every trade type, although only JSAPI requests send openid to
	 * Weixin.
	 */
	private String openid;
	/**
	 * Holds the address after substitution, so a blank or IPv6-loopback client shows the fixed
	 * fallback address.
	 */
	private String spbillCreateIp;
	/**
	 * The nonce that was signed into the unified-order request this record came from.
	 */
	private String nonceStr;
	/**
	 * pay() returns this for every trade type except NATIVE; if it is blank, pay() places a new
	 * order.
	 */
	private String prepayId;
	/**
	 * pay() returns this only for NATIVE; if it is blank, pay() places a new order.
	 */
	private String codeUrl;
	/**
	 * Set to an empty string when WxPayServiceV2 creates the record.
	 */
	private String callback;

	/**
	 * Neither date is set by WxPayServiceV2 before it calls add.
	 */
	private Date lastUpdated;
	private Date dateCreated;


	/**
	 * 
	 * @param orderId,Long订单id
	 */
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	/**
	 * 
	 * @return 订单id
	 */
	public Long getOrderId() {
		return orderId;
	}

	/**
	 * 
	 * @param orderNo,String订单号
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * 
	 * @return 订单号
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * 
	 * @param orderName,String订单名称，支付中心返回给微信支付
	 */
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	/**
	 * 
	 * @return String订单名称
	 */
	public String getOrderName() {
		return orderName;
	}

	/**
	 * 
	 * @param amount,double金额，单位：元；支付中心转换为分后返回给微信支付
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * 
	 * @return double金额
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * 
	 * @param tradeType,String如JSAPI,NATIVE
	 */
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	/**
	 * 
	 * @return String交易类型
	 */
	public String getTradeType() {
		return tradeType;
	}

	/**
	 * 
	 * @param openid,String用户id,仅使用于JSAPI交易类型
	 */
	public void setOpenid(String openid) {
		this.openid = openid;
	}

	/**
	 * 
	 * @return String用户id
	 */
	public String getOpenid() {
		return openid;
	}

	/**
	 * 
	 * @param spbillCreateIp,String用户IP
	 */
	public void setSpbillCreateIp(String spbillCreateIp) {
		this.spbillCreateIp = spbillCreateIp;
	}

	/**
	 * 
	 * @return String用户IP
	 */
	public String getSpbillCreateIp() {
		return spbillCreateIp;
	}

	/**
	 * 
	 * @param nonceStr,String随机字段串
	 */
	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	/**
	 * 
	 * @return String随机字段串
	 */
	public String getNonceStr() {
		return nonceStr;
	}

	/**
	 * 
	 * @param prepayId,String微信支付的预支付ID
	 */
	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	/**
	 * 
	 * @return String微信支付的预支付ID
	 */
	public String getPrepayId() {
		return prepayId;
	}

	/**
	 * 
	 * @param codeUrl,String微信支付二维码的URL，用于NATIVE交易类型
	 */
	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}

	/**
	 * 
	 * @return String微信支付二维码的URL，用于NATIVE交易类型
	 */
	public String getCodeUrl() {
		// Read by pay() when payMethod is NATIVE to decide whether the stored record can be
		// reused.
		return codeUrl;
	}

	/**
	 * 
	 * @param callback,String反馈消息
	 */
	public void setCallback(String callback) {
		this.callback = callback;
	}

	/**
	 * 
	 * @return String反馈
	 */
	public String getCallback() {
		return callback;
	}

	/**
	 * @param lastUpdated the lastUpdated to set
	 */
	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * @return the lastUpdated
	 */
	public Date getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * @param dateCreated the dateCreated to set
	 */
	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	/**
	 * @return the dateCreated
	 */
	public Date getDateCreated() {
		return dateCreated;
	}


}
