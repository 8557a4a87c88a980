package com.quanotra.base.pay.weixin.entity;

/**
 * 私有消息类:微信输出
 */
public class BaseMsgResp extends BaseMsg {

}
