package com.quanotra.base.pay.weixin.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 支付结果通知的应答
 */
@XStreamAlias("xml")
public class PaySuccessPesp extends BaseMsgResp {

	@XStreamAlias("return_code")
	private String returnCode;

	@XStreamAlias("return_msg")
	private String returnMsg;

	public static PaySuccessPesp createSuccess() {
		PaySuccessPesp resp = new PaySuccessPesp();
		resp.returnCode = "SUCCESS";
		resp.returnMsg = "OK";
		return resp;
	}
}
