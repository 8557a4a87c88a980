package com.quanotra.base.pay.weixin.entity;

/**
 * 消息类型
 */
public enum MsgType {
    text,//文本
	image,//图片
	voice,//语音
	video,//视频
	shortvideo,//短视频
	location,//地理位置
	link,//连接
	music,//音乐
	news,//新闻
	event,//推送
	transfer_customer_service//消息转发到客服
}
