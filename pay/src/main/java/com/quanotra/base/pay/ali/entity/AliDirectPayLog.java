/*
 * Plain data holder for one direct pay request, identified by orderId, with the amount, product
 * text, anti-phishing and client IP values, seller account, notify, return and show addresses, and
 * the success and failure pages. Every field has a matching getter and setter that store and
 * return the value as given, with no validation, defaults or conversion. Two Date fields carry
 * creation and update times; nothing in this class sets them, so they stay null until a caller or
 * the persistence layer fills them in.
 */
package com.quanotra.base.pay.ali.entity;

import com.dev.base.mybatis.BaseMybatisEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付宝直接到账接口参数配置
 */
public class AliDirectPayLog extends BaseMybatisEntity {

    /**
     * Fixed serialization version id; keeping it at 1L keeps stored or sent instances readable
     * after the field list changes.
     */
    private static final long serialVersionUID = 1L;

    // 【订单号】
    private String               orderId;

    /** 【订单总价】 **/
    private BigDecimal           totalFee;

    /** 【商品名称】：该笔订单的商品名称 **/
    private String               subject;

    /** 【订单描述】 **/
    private String               orderDesc;

    // 【防钓鱼时间戳】，默认为空
    private String               useAntiPhishingKey;

    // 【客户端IP】,请填写您请求该接口时的外部IP或者域名
    private String               exterInvokeIp;

    // --------------如果以下信息不为空则必传----------------//

    // 【卖家支付宝邮箱】
    private String               sellerEmail;

    // 【服务器后台异步通知页面地址】(已在支付宝中设置好，无需修改)
    private String               notifyUrl;

    // 【服务器前台同步页面地址】（目前可以传null，就是没有）
    private String               returnUrl;

    // 【一口价的商品url】（可无）
    private String               showUrl;

    // 【同步返回的签名key】,需要是安全校验字段，返回该时返回的签名key
    private String               payRespService;

    // 【支付成功】跳转页面
    private String               paySuccessUrl;

    // 【支付失败】跳转页面
    private String               payFailUrl;

    /**
     * Time of the last change; set only through setLastUpdated.
     */
    private Date                 lastUpdated;

    /**
     * Creation time; set only through setDateCreated.
     */
    private Date                 dateCreated;

    /**
     * Accepts null or an empty string without complaint; the DAOs' getById takes this same order
     * id.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    /**
     * BigDecimal holds the amount as exact decimal digits, so a value such as 0.10 is stored
     * without binary rounding error; scale is kept as given.
     */
    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public BigDecimal getTotalFee() {
        return this.totalFee;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderDesc() {
        return this.orderDesc;
    }

    /**
     * Stored as a String and passed through unchanged; nothing here generates or checks the value.
     */
    public void setUseAntiPhishingKey(String useAntiPhishingKey) {
        this.useAntiPhishingKey = useAntiPhishingKey;
    }

    public String getUseAntiPhishingKey() {
        return this.useAntiPhishingKey;
    }

    public void setExterInvokeIp(String exterInvokeIp) {
        this.exterInvokeIp = exterInvokeIp;
    }

    public String getExterInvokeIp() {
        return this.exterInvokeIp;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getSellerEmail() {
        return this.sellerEmail;
    }

    /**
     * Kept per record even though the overall notify addresses come from AliPayCfg, so a record
     * shows the address used for that request.
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return this.returnUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getShowUrl() {
        return this.showUrl;
    }

    /**
     * Stored and returned as given; no signing or checking happens in this class.
     */
    public void setPayRespService(String payRespService) {
        this.payRespService = payRespService;
    }

    public String getPayRespService() {
        return this.payRespService;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public String getPaySuccessUrl() {
        return this.paySuccessUrl;
    }

    /**
     * Like paySuccessUrl, stored per record so each request can point to its own result page.
     */
    public void setPayFailUrl(String payFailUrl) {
        this.payFailUrl = payFailUrl;
    }

    public String getPayFailUrl() {
        return this.payFailUrl;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    /**
     * Caller-supplied; no default such as the current time is applied here.
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateCreated() {
        return this.dateCreated;
    }

}
