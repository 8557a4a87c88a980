/*
 * Checks the signature of a mobile web (wap) Alipay notify by MD5 over four fields in a fixed
 * order, and throws when it does not match.
 */
package com.quanotra.base.pay.ali.direct.mobile;

import com.quanotra.base.pay.ali.util.AlipaySubmit;

import java.util.Map;

/**
 * 手机网页支付（wap）异步通知验签
 */
public class AlipayNotify {

	/**
	 * sign须为 service=…&v=…&sec_id=…&notify_data=… （固定顺序）加com.key的MD5，否则抛出异常
	 */
	public static void verifyNotify(Map params) throws Exception {
		// The fields are not sorted, and a missing one is joined as the text null.
		String text = "service=" + params.get("service") + "&v=" + params.get("v") + "&sec_id=" + params.get("sec_id")
				+ "&notify_data=" + params.get("notify_data");
		if (!AlipaySubmit.md5(text).equals(params.get("sign"))) {
			throw new Exception("sign不正确");
		}
	}
}
