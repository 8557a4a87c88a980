/*
 * The XML reply to a WeChat Pay notify.
 */
package com.quanotra.base.pay.weixin.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 支付结果通知的应答
 */
@XStreamAlias("xml")
public class PaySuccessResp extends BaseMsgResp {

	@XStreamAlias("return_code")
	private String returnCode;

	@XStreamAlias("return_msg")
	private String returnMsg;

	/**
	 * The only way to set the fields; it sets them to the fixed values SUCCESS and OK.
	 */
	public static PaySuccessResp createSuccess() {
		PaySuccessResp resp = new PaySuccessResp();
		resp.returnCode = "SUCCESS";
		resp.returnMsg = "OK";
		return resp;
	}
}
