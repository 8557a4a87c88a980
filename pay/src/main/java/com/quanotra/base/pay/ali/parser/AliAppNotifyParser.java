/*
 * Parses an app Alipay notify from the request parameters and accepts it only if its RSA signature
 * verifies against the configured Alipay public key.
 */
package com.quanotra.base.pay.ali.parser;

import com.quanotra.base.pay.AliPayCfg;
import com.quanotra.base.pay.PayNotifyParser;
import com.quanotra.base.pay.ali.util.AlipaySubmit;
import com.quanotra.base.pay.ali.util.RSA;
import com.quanotra.base.util.HttpUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * app端 解析（RSA验签，支付宝公钥）
 */
@Service
public class AliAppNotifyParser implements PayNotifyParser {

	@Override
	public Map<String, String> parse(HttpServletRequest request) {
		Map paramMap = HttpUtil.parsePageMap(request);
		// 验证签名
		try {
			if (!RSA.verify(AlipaySubmit.linkString(paramMap), (String) paramMap.get("sign"),
					AliPayCfg.getComAliPubKey(), AliPayCfg.getComCharset())) {
				throw new Exception("sign不正确");
			}
		} catch (Exception e) {
			// A false result and any exception from decoding the key or the sign both end here as
			// the same RuntimeException.
			throw new RuntimeException("非法请求");
		}
		return paramMap;
	}

}
