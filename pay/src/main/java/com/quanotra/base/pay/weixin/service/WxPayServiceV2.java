/*
 * Gets Weixin payment info for an order. pay first looks up a stored WxPayLog by order number and
 * reuses its code URL for NATIVE or its prepay id otherwise. If there is nothing to reuse,
 * getRespFromWx builds a signed parameter map sorted by key, turns it into XML with toXml, posts
 * it to the unified-order URL and parses the reply. A record is saved only when the reply carries
 * the needed value, so a failed call leaves nothing to reuse and the next pay tries again. The
 * channel picks the WxPayConfig and is sent as attach for the notify signature check.
 */
package com.quanotra.base.pay.weixin.service;

import com.google.common.collect.Maps;
import com.quanotra.base.pay.PayService;
import com.quanotra.base.pay.entity.BaseOrder;
import com.quanotra.base.pay.weixin.constant.WeixinPayConstants;
import com.quanotra.base.pay.weixin.constant.WxPayConfig;
import com.quanotra.base.pay.weixin.entity.PrepayMsgResp;
import com.quanotra.base.pay.weixin.entity.WxPayLog;
import com.quanotra.base.pay.weixin.utils.WeixinUtil;
import com.quanotra.base.pay.weixin.utils.XStreamUtils;
import com.quanotra.base.util.HttpUtil;
import com.quanotra.base.util.ParamUtils;
import com.quanotra.base.util.UUIDUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.ParseException;
import org.apache.http.entity.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class WxPayServiceV2 implements PayService {

	@Autowired
	private WxPayLogService payLogService;

	private static final Log logs = LogFactory.getLog(HandlerInterceptorAdapter.class);

	@Override
	public String pay(BaseOrder order,String payMethod,String channel) {
		// 判断是否需要重新生成支付信息
		WxPayLog payLog = payLogService.get(ParamUtils.create("orderNo", order.getOrderNo()));

		if (payLog != null) {
			// payMethod decides which stored field counts, so a record that holds only a prepay id
			// does not satisfy a NATIVE request.
			String payInfo = "NATIVE".equals(payMethod) ? payLog.getCodeUrl() : payLog.getPrepayId();
			if (StringUtils.isNotBlank(payInfo)) {
				return payInfo;
			}
		}

		return getRespFromWx(order,payMethod,channel);
	}
	
	// 根据返回报文生成支付信息
	private String getRespFromWx(BaseOrder order,String payMethod,String channel) {
		// The channel supplies appId, mchId and the signing key for this request.
		WxPayConfig payConfig = WeixinPayConstants.getPayConfig(channel);

		String nonceStr = UUIDUtil.getUUID();
		String openId = order.getOpenId();
		String userIp = order.getClientIp();
		// A blank address or the IPv6 loopback form is replaced by a fixed address before it is
		// signed and stored.
		if(StringUtils.isBlank(userIp) || "0:0:0:0:0:0:0:1".equals(userIp)){
			userIp = "203.0.113.1";
		}

		// 生成支付信息
		Map<String, Object> paramMap = Maps.newTreeMap();
		paramMap.put("appid", payConfig.getAppId());
		paramMap.put("mch_id", payConfig.getMchId());
		paramMap.put("nonce_str", nonceStr);
		paramMap.put("body", order.getOrderName());
		paramMap.put("out_trade_no", order.getOrderNo());
		// Converts BigDecimal yuan to whole fen, and intValue drops any remaining fraction, e.g.
		// 12.345 becomes 1234.5 and then 1234.
		paramMap.put("total_fee", order.getAmount().multiply(new BigDecimal(100)).intValue());// total_fee,order中以元为单位,这里以分为单位
		paramMap.put("spbill_create_ip", userIp);
		paramMap.put("notify_url", WeixinPayConstants.getNotifyUrl());
		paramMap.put("trade_type", payMethod);
		// The notify controller reads attach back to pick the key that checks the callback
		// signature.
		paramMap.put("attach", channel);

		if ("JSAPI".equals(payMethod)) {
			// openid is added only for JSAPI; other trade types omit it from both the signature
			// and the XML.
			paramMap.put("openid", openId);
		}

		// 生成签名
		paramMap.put("sign", WeixinUtil.sign(paramMap, payConfig.getMchKey()));

		// 拼装获取支付信息的xml参数
		String xmlData = toXml(paramMap);
		String respStr = null;
		try {
			// 发送请求
			String xml = postForXML(WeixinPayConstants.getMchUnifiedUrl(), xmlData);
			logs.info(xml);
			// 解析xml
			PrepayMsgResp resp = XStreamUtils.fromXML2(xml, PrepayMsgResp.class);

			// The same NATIVE rule as in pay decides which reply field is the result.
			respStr = "NATIVE".equals(payMethod) ? resp.getCodeUrl() : resp.getPrepayId();
			// 下单失败的返回报文中没有支付信息,不生成支付记录
			if (StringUtils.isBlank(respStr)) {
				// The exception message is the whole reply XML, and no WxPayLog is saved.
				throw new IllegalStateException(xml);
			}

			// 生成微信支付记录对象
			WxPayLog payLog = new WxPayLog();
			payLog.setOrderName(order.getOrderName());
			payLog.setOrderNo(order.getOrderNo());
			payLog.setAmount(order.getAmount().doubleValue());
			payLog.setNonceStr(nonceStr);
			payLog.setOpenid(openId);
			payLog.setSpbillCreateIp(userIp);
			payLog.setTradeType(payMethod);
			payLog.setCodeUrl(resp.getCodeUrl());
			payLog.setPrepayId(resp.getPrepayId());
			payLog.setCallback("");

			// 保存微信支付记录
			payLogService.add(payLog);
		} catch (Exception e) {
			// HTTP, parsing and empty-result failures all reach the caller as a RuntimeException
			// wrapping the cause.
			throw new RuntimeException(e);
		}

		return respStr;
	}

	// 生成xml
	private String toXml(Map<String, Object> paramMap) {
		StringBuilder xmlSb = new StringBuilder();

		xmlSb.append("<xml>");
		for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
			// Each value goes inside a CDATA section, and the elements follow the TreeMap's
			// ascending key order, with sign among them.
			xmlSb.append("<").append(entry.getKey()).append("><![CDATA[").append(entry.getValue()).append("]]>")
					.append("</").append(entry.getKey()).append(">");
		}
		xmlSb.append("</xml>");

		try {
			return new String(xmlSb.toString().getBytes(), "ISO8859-1");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// 发送post请求
	private String postForXML(String url, String xmlData)
			throws NoSuchAlgorithmException, KeyManagementException, ParseException, IOException {
		// Sends the XML as the request body with content type text/xml and returns the response
		// body.
		return HttpUtil.postBodydata(url, xmlData, ContentType.TEXT_XML);
	}
}
