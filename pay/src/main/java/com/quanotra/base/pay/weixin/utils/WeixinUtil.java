/*
 * Parses WeChat Pay XML into a flat map and computes WeChat Pay's MD5 signature over such a map.
 */
package com.quanotra.base.pay.weixin.utils;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanotra.base.pay.weixin.constant.Constants;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.util.DigestUtils;

public class WeixinUtil {

	/**
	 * 根元素的子元素：元素名到文本
	 */
	public static Map<String, Object> xmlToMap(String xml) {
		Map<String, Object> map = Maps.newHashMap();
		try {
			// 禁止DOCTYPE，防止外部实体注入
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// Only direct children of the root are read; a repeated name keeps the last text, and
			// a nested element contributes only its own text.
			for (Element element : reader.read(new StringReader(xml)).getRootElement().elements()) {
				map.put(element.getName(), element.getText());
			}
		} catch (Exception e) {
			// Any parse failure, including one caused by a DOCTYPE, becomes an unchecked
			// exception.
			throw new RuntimeException("解析xml失败", e);
		}
		return map;
	}

	/**
	 * 微信支付签名：除sign外的非空参数按名称排序，k=v以&连接，加&key=商户密钥，MD5后转大写
	 */
	public static String sign(Map<String, Object> paramMap, String key) {
		List<String> pairs = Lists.newArrayList();
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(paramMap).entrySet()) {
			// For example, appid=wx1, mch_id=10, nonce_str=n, an empty attach and a sign, with key
			// k, give the text appid=wx1&mch_id=10&nonce_str=n&key=k.
			if (!"sign".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue().toString())) {
				pairs.add(entry.getKey() + "=" + entry.getValue());
			}
		}
		try {
			String text = Joiner.on("&").join(pairs) + "&key=" + key;
			// Uppercase hex, unlike Alipay's lowercase MD5.
			return DigestUtils.md5DigestAsHex(text.getBytes(Constants.DEFAULT_CHARSET)).toUpperCase();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
