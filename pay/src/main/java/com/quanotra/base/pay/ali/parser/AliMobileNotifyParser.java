/*
 * Turns an Alipay mobile payment notification into a flat map of strings. The request parameters
 * are read first, then the XML in the notify_data parameter is parsed and ten of its fields are
 * merged into that map. The signature is checked over the merged map before it is returned. Any
 * verification failure becomes a RuntimeException.
 */
package com.quanotra.base.pay.ali.parser;

import com.google.common.collect.Maps;
import com.quanotra.base.pay.PayNotifyParser;
import com.quanotra.base.pay.ali.direct.mobile.AlipayNotify;
import com.quanotra.base.util.HttpUtil;

import java.io.StringReader;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXException;

/**
 * 移动端 解析
 */
@Service
public class AliMobileNotifyParser implements PayNotifyParser {


	@Override
	public Map<String, String> parse(HttpServletRequest request) {
		Map paramMap = HttpUtil.parsePageMap(request);
		// If notify_data is absent or empty, an empty map comes back and nothing is merged;
		// otherwise putAll lets the XML fields replace request parameters with the same name.
		Map notifyData = getNotifyData((String)paramMap.get("notify_data"));
        // 放入详细通知数据
        paramMap.putAll(notifyData);
        // 验证签名
        try {
			// Verification runs after the merge, so the signature check sees the XML fields. Any
			// exception it throws is replaced by a message-only RuntimeException without the
			// original cause.
			AlipayNotify.verifyNotify(paramMap);
		} catch (Exception e) {
			throw new RuntimeException("非法请求");
		}
		return paramMap;
	}
	
	
	 /**
     * <b>功能描述：获取详细通知数据</b>
     * @param notifyDataStr
     * @return
     */
    private Map getNotifyData(String notifyDataStr) {
        Map<String, String> map = Maps.newHashMap();
        
        if (notifyDataStr != null && !notifyDataStr.equals("")) {

            String[] infoArray = { "out_trade_no", "total_fee", "subject", "trade_no",
                    "trade_status", "seller_email", "buyer_email", "notify_id", "notify_type",
                    "notify_time" };

            Document notifyDataDoc = null;
            try {

                // 禁止DOCTYPE，防止外部实体注入
                SAXReader reader = new SAXReader();
                reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                notifyDataDoc = reader.read(new StringReader(notifyDataStr));

            } catch (DocumentException | SAXException e) {
                throw new RuntimeException("解析异步通知数据notify_data "
                    + "xml数据失败!", e.getCause());
            }

            for (String info : infoArray) {
                // Each of the ten names must exist as a child of the notify root element; dom4j's
                // selectSingleNode returns null for a missing one, so getText then throws
                // NullPointerException.
                map.put(info, notifyDataDoc.selectSingleNode("//notify/" + info).getText());
            }
            return map;
        } else {
            return map;
        }
    }

}
