/*
 * Contract for turning a payment notification request into a flat string map.
 */
package com.quanotra.base.pay;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * web、手机等通知数据解析接口
 */
public interface PayNotifyParser {
    
    public Map<String, String> parse(HttpServletRequest request);

}
