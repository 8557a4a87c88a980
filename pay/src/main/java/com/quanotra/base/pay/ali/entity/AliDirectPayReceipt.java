/*
 * Holds one Alipay async notify as AliPayToBizBridge stores it, one row per order: the bridge
 * looks the row up by orderId, adds it the first time, and overwrites every field it sets on each
 * later notify for that order, so only the latest trade number and status remain.
 */
package com.quanotra.base.pay.ali.entity;

import com.dev.base.mybatis.BaseMybatisEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付宝异步通知回执
 */
public class AliDirectPayReceipt extends BaseMybatisEntity {

    private static final long serialVersionUID = 1L;

    // 【订单号】，与支付记录同一键
    private String               orderId;

    // 【支付宝交易号】
    private String               tradeNo;

    // 【交易状态】
    private String               tradeStatus;

    // 【交易金额】
    private BigDecimal           totalFee;

    // 【买家支付宝账号】
    private String               buyerEmail;

    // 【通知校验ID】
    private String               notifyId;

    // 【通知时间】
    private String               notifyTime;

    /**
     * AliPayToBizBridge sets neither this field nor dateCreated.
     */
    private Date                 lastUpdated;

    private Date                 dateCreated;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    /**
     * The bridge runs the business step only when this is TRADE_SUCCESS or TRADE_FINISHED; for
     * other values it only stores the receipt.
     */
    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeStatus() {
        return this.tradeStatus;
    }

    /**
     * The bridge builds this from the notify's total_fee text with NumberUtils.createBigDecimal,
     * so the text 0.01 becomes 0.01.
     */
    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public BigDecimal getTotalFee() {
        return this.totalFee;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerEmail() {
        return this.buyerEmail;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyId() {
        return this.notifyId;
    }

    /**
     * Kept as the text received, with no parsing into a date.
     */
    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getNotifyTime() {
        return this.notifyTime;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateCreated() {
        return this.dateCreated;
    }

}
