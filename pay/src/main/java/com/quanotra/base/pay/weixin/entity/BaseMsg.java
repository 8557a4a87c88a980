package com.quanotra.base.pay.weixin.entity;

/**
 * 微信消息基类
 */
public class BaseMsg {

}
