/*
 * Its constant names are the strings passed to getPayService, such as alipay.
 */
package com.quanotra.base.pay.entity;

/**
 * 支付渠道，PayServicePool按此名称取支付服务
 */
public enum PayChannel {

	alipay, wxpay

}
