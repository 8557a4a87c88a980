/*
 * Fills the PC web Alipay pay fields from config and payParam, then signs and renders them through
 * AlipaySubmit.
 */
package com.quanotra.base.pay.ali.service;

import com.google.common.collect.Maps;
import com.quanotra.base.pay.AliPayCfg;
import com.quanotra.base.pay.ali.config.DirectPayWebCfg;
import com.quanotra.base.pay.ali.util.AlipaySubmit;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * pc端支付宝即时到账
 */
@Service
public class DirectPayWebService {

	/**
	 * 生成create_direct_pay_by_user的自动提交表单（MD5签名）
	 */
	public String buildRequest(Map<String, Object> payParam) {
		Map<String, String> params = Maps.newLinkedHashMap();
		params.put("service", DirectPayWebCfg.DIRECT_PAY_SERVICE);
		params.put("partner", AliPayCfg.getComPartner());
		params.put("seller_email", AliPayCfg.getComLoginName());
		params.put("_input_charset", AliPayCfg.getComCharset());
		params.put("payment_type", DirectPayWebCfg.PAYMENT_TYPE_PRODUCT);
		// A non-String value here throws ClassCastException; a missing key puts null, which both
		// the signing and the form skip.
		params.put("out_trade_no", (String) payParam.get("outTradeNO"));
		params.put("subject", (String) payParam.get("subject"));
		// valueOf turns a BigDecimal 0.01 into the text 0.01, and a missing totalFee into the text
		// null.
		params.put("total_fee", String.valueOf(payParam.get("totalFee")));
		params.put("notify_url", (String) payParam.get("notifyUrl"));
		params.put("return_url", (String) payParam.get("paySuccessUrl"));
		// Sent in the form but left out of the signed text by linkString.
		params.put("sign_type", DirectPayWebCfg.SIGN_TYPE);
		return AlipaySubmit.buildForm(AlipaySubmit.sign(params));
	}
}
