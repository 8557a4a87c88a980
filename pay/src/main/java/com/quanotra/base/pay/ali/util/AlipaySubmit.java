/*
 * Produces Alipay's MD5 signature and the HTML form that posts signed fields to the gateway. sign
 * passes linkString's output to md5 and adds the result under sign; buildForm then writes every
 * non-null field.
 */
package com.quanotra.base.pay.ali.util;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.quanotra.base.pay.AliPayCfg;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;
import org.springframework.web.util.HtmlUtils;

/**
 * 支付宝MD5签名，及自动提交到支付宝网关的表单
 */
public class AlipaySubmit {

	/**
	 * 待签名串：除sign、sign_type外的非空参数，按参数名排序，name=value以&连接
	 */
	public static String linkString(Map<String, ?> params) {
		// Copying into a TreeMap sorts the entries by name and leaves the caller's map untouched.
		Map<String, Object> sorted = new TreeMap<String, Object>(params);
		sorted.remove("sign");
		sorted.remove("sign_type");
		List<String> pairs = Lists.newArrayList();
		for (Map.Entry<String, Object> entry : sorted.entrySet()) {
			// For example, {b=2, a=1, c=, sign=x} gives a=1&b=2.
			if (entry.getValue() != null && !"".equals(entry.getValue().toString())) {
				pairs.add(entry.getKey() + "=" + entry.getValue());
			}
		}
		return Joiner.on("&").join(pairs);
	}

	/**
	 * 小写十六进制MD5(text + com.key)，按com.charset编码
	 */
	public static String md5(String text) {
		try {
			// The key is appended with no separator before hashing.
			return DigestUtils.md5DigestAsHex((text + AliPayCfg.getComKey()).getBytes(AliPayCfg.getComCharset()));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 加入sign参数
	 */
	public static Map<String, String> sign(Map<String, String> params) {
		// Changes the given map in place and returns it; any sign already present is left out of
		// the new text and then replaced.
		params.put("sign", md5(linkString(params)));
		return params;
	}

	/**
	 * 生成提交到支付宝网关并自动提交的表单
	 */
	public static String buildForm(Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		form.append("<form id=\"alipaysubmit\" name=\"alipaysubmit\" action=\"").append(AliPayCfg.getComGateway())
				.append("?_input_charset=").append(AliPayCfg.getComCharset()).append("\" method=\"post\">");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Values are HTML-escaped, while names are written as they are.
			if (entry.getValue() != null) {
				form.append("<input type=\"hidden\" name=\"").append(entry.getKey()).append("\" value=\"")
						.append(HtmlUtils.htmlEscape(entry.getValue())).append("\"/>");
			}
		}
		form.append("<input type=\"submit\" value=\"确认\" style=\"display:none;\"></form>");
		// Submits the form as soon as the page runs this script.
		form.append("<script>document.forms['alipaysubmit'].submit();</script>");
		return form.toString();
	}
}
