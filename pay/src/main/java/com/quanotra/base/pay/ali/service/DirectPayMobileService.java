/*
 * Builds the mobile web Alipay pay form in two steps. First, a signed
 * alipay.wap.trade.create.direct request is posted to the gateway to obtain a request_token. Then
 * that token goes into a signed alipay.wap.auth.authAndExecute map, which is rendered as an
 * auto-submitting form. Both maps start from commonParams and are signed with AlipaySubmit's MD5.
 */
package com.quanotra.base.pay.ali.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanotra.base.pay.AliPayCfg;
import com.quanotra.base.pay.ali.util.AlipaySubmit;
import com.quanotra.base.util.HttpUtil;
import com.quanotra.base.util.UUIDUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.stereotype.Service;

/**
 * 手机网页（wap）支付宝支付：先向网关取request_token，再生成授权并执行的表单
 */
@Service
public class DirectPayMobileService {

	/**
	 * payParam supplies notifyUrl, callBackUrl, outTradeNO, subject, totalFee and merchantUrl;
	 * each is placed in the XML as its toString, and a missing one becomes the text null.
	 */
	public String buildRequest(Map<String, Object> payParam) {
		String reqData = "<direct_trade_create_req><notify_url>" + payParam.get("notifyUrl") + "</notify_url>"
				+ "<call_back_url>" + payParam.get("callBackUrl") + "</call_back_url>"
				+ "<seller_account_name>" + AliPayCfg.getComLoginName() + "</seller_account_name>"
				+ "<out_trade_no>" + payParam.get("outTradeNO") + "</out_trade_no>"
				+ "<subject>" + payParam.get("subject") + "</subject>"
				+ "<total_fee>" + payParam.get("totalFee") + "</total_fee>"
				+ "<merchant_url>" + payParam.get("merchantUrl") + "</merchant_url></direct_trade_create_req>";
		Map<String, String> tokenParams = commonParams("alipay.wap.trade.create.direct", reqData);
		// A fresh random request id is created on each call, and only the token request carries
		// it.
		tokenParams.put("req_id", UUIDUtil.getUUID());
		// Throws when the gateway returns no token, so no form is built.
		String token = getRequestToken(AlipaySubmit.sign(tokenParams));

		Map<String, String> params = commonParams("alipay.wap.auth.authAndExecute",
				"<auth_and_execute_req><request_token>" + token + "</request_token></auth_and_execute_req>");
		return AlipaySubmit.buildForm(AlipaySubmit.sign(params));
	}

	/**
	 * The insertion order kept here only sets the order of fields in the form, because the
	 * signature sorts names itself; sec_id MD5 names the signing that AlipaySubmit performs.
	 */
	private Map<String, String> commonParams(String service, String reqData) {
		Map<String, String> params = Maps.newLinkedHashMap();
		params.put("service", service);
		params.put("partner", AliPayCfg.getComPartner());
		params.put("_input_charset", AliPayCfg.getComCharset());
		params.put("sec_id", "MD5");
		params.put("format", "xml");
		params.put("v", "2.0");
		params.put("req_data", reqData);
		return params;
	}

	/**
	 * 网关返回 res_data=<direct_trade_create_res><request_token>…，失败时为res_error
	 */
	private String getRequestToken(Map<String, String> params) {
		List<NameValuePair> pairs = Lists.newArrayList();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		String charset = AliPayCfg.getComCharset();
		try {
			String resp = URLDecoder.decode(HttpUtil.postBodydata(AliPayCfg.getComGateway(),
					URLEncodedUtils.format(pairs, charset), ContentType.APPLICATION_FORM_URLENCODED), charset);
			// substringBetween returns null when the tags are missing, as in a res_error reply;
			// isBlank then rejects it, and the whole reply goes into the message.
			String token = StringUtils.substringBetween(resp, "<request_token>", "</request_token>");
			if (StringUtils.isBlank(token)) {
				throw new RuntimeException("获取request_token失败：" + resp);
			}
			return token;
		} catch (IOException e) {
			throw new RuntimeException("获取request_token失败", e);
		}
	}
}
