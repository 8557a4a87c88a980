/*
 * Parses a PC web Alipay notify from the request parameters and returns them only when their MD5
 * signature matches.
 */
package com.quanotra.base.pay.ali.parser;

import com.quanotra.base.pay.PayNotifyParser;
import com.quanotra.base.pay.ali.util.AlipaySubmit;
import com.quanotra.base.util.HttpUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * pc端 解析（MD5验签）
 */
@Service
public class AliWebNotifyParser implements PayNotifyParser {

	@Override
	public Map<String, String> parse(HttpServletRequest request) {
		Map paramMap = HttpUtil.parsePageMap(request);
		// 验证签名
		if (!AlipaySubmit.md5(AlipaySubmit.linkString(paramMap)).equals(paramMap.get("sign"))) {
			// Reached when the MD5 of the sorted text plus the configured key differs from sign,
			// which includes the case where sign is absent.
			throw new RuntimeException("非法请求");
		}
		return paramMap;
	}

}
