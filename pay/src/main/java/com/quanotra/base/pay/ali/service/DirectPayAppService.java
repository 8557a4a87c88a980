/*
 * Builds the signed order string that an Alipay app client submits. The string is made of
 * key="value" pairs joined by &. It is RSA-signed over all pairs up to it_b_pay, and the signature
 * is URL-encoded and appended together with sign_type.
 */
package com.quanotra.base.pay.ali.service;

import com.quanotra.base.pay.AliPayCfg;
import com.quanotra.base.pay.ali.config.DirectPayWebCfg;
import com.quanotra.base.pay.ali.util.RSA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.springframework.stereotype.Service;

/**
 * app支付宝支付
 */
@Service
public class DirectPayAppService {
	/**
	 * The append order is the exact text that gets signed, so reordering or adding pairs before
	 * the signing step changes the signature.
	 */
	public String buildRequest(String notifyUrl, String outTradeNo, String subject, String totalFee){
		StringBuffer reqSb = new StringBuffer();
		// 签约合作者身份ID
		reqSb.append("partner=").append(addQuote(AliPayCfg.getComPartner()));
		// 签约卖家支付宝账号
		reqSb.append("&seller_id=").append(addQuote(AliPayCfg.getComLoginName()));

		// 商户网站唯一订单号
		reqSb.append("&out_trade_no=").append(addQuote(outTradeNo));
		// 商品名称
		reqSb.append("&subject=").append(addQuote(subject));
		// 商品详情
		reqSb.append("&body=").append(addQuote(subject));
		// 商品金额
		reqSb.append("&total_fee=").append(addQuote(totalFee));
		// 服务器异步通知页面路径
		reqSb.append("&notify_url=").append(addQuote(notifyUrl));
		// 服务接口名称， 固定值
		reqSb.append("&service=").append(addQuote("mobile.securitypay.pay"));
		// 支付类型， 固定值
		reqSb.append("&payment_type=").append(addQuote(DirectPayWebCfg.PAYMENT_TYPE_PRODUCT));
		// 参数编码， 固定值
		reqSb.append("&_input_charset=").append(addQuote("utf-8"));
		// 设置未付款交易的超时时间
		reqSb.append("&it_b_pay=").append(addQuote("30m"));
		String reqStr = reqSb.toString();
		// 对请求签名
		String sign = "" ; 
		try {
			// If encoding throws, only the stack trace is printed; sign stays empty and the
			// request is still returned with sign="".
			sign = URLEncoder.encode(RSA.sign(reqStr, AliPayCfg.getComRsaPrivateKey(), "UTF-8"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// sign and sign_type are appended after signing, so they are not part of the signed text.
		reqSb.append("&sign=").append(addQuote(sign));
		reqSb.append("&sign_type=").append(addQuote("RSA"));

		return reqSb.toString();
	}

	/**
	 * Wraps the value in double quotes unchanged; a null value becomes the text null between the
	 * quotes.
	 */
	private String addQuote(String str){
		return "\"" + str + "\"";
	}
}
