/*
 * Receives Alipay payment notifications for three channels, web, mobile and app, each on its own
 * path under /pay/ali/. Every handler runs the same steps in order: log the raw request
 * parameters, turn the request into a string map with that channel's parser, then hand the map to
 * the shared bridge for business processing. The reply body is the plain text success whatever the
 * bridge did with the map, unless an exception escapes first.
 */
package com.quanotra.base.pay.ali.controller;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.quanotra.base.pay.ali.parser.AliAppNotifyParser;
import com.quanotra.base.pay.ali.parser.AliMobileNotifyParser;
import com.quanotra.base.pay.ali.parser.AliWebNotifyParser;
import com.quanotra.base.pay.ali.service.AliPayToBizBridge;
import com.quanotra.base.util.HttpUtil;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 支付宝通知结果接收
 * web(pc端)、手机(wap)、app通知接收
 */
@RequestMapping("/pay/ali/")
@Controller
public class AliPayController {
    
    /**
     * Each channel has its own injected parser, so one endpoint's parameter format can change
     * without touching the others; all three share the single bridge below.
     */
    @Autowired
    private AliAppNotifyParser appParser;
    
    @Autowired
    private AliWebNotifyParser webParser;
    
    @Autowired
    private AliMobileNotifyParser mobileParser;
    
    @Autowired
    private AliPayToBizBridge bridge;
    
    private static final Log logs = LogFactory.getLog(AliPayController.class);

    /**
     * pc端回调
     * @param request
     * @return
     */
    @RequestMapping("/dealNotify")
    @ResponseBody
    String dealNotify(HttpServletRequest request){
        //打印请求参数
        addRequestLog(request);
        
        //解析请求参数
        Map<String,String> paramMap = webParser.parse(request);
        
        //支持后续业务
        bridge.processBiz(paramMap);
        
        //直接返回，已后台接收为主
        return "success";
    }
    
    /**
     * Mobile (wap) notifications: same steps as dealNotify, but parsed by mobileParser.
     */
    @RequestMapping("/dealMobileNotify")
    @ResponseBody
    String dealMobileNotify(HttpServletRequest request){
        //打印请求参数
        addRequestLog(request);
        
        //解析请求参数
        Map<String,String> paramMap = mobileParser.parse(request);
        
        //支持后续业务
        bridge.processBiz(paramMap);
        
        //直接返回，已后台接收为主
        return "success";
    }
    
    /**
     * App notifications: same steps again, parsed by appParser.
     */
    @RequestMapping("/dealAppNotify")
    @ResponseBody
    public String dealAppNotify(HttpServletRequest request){
        //打印请求参数
        addRequestLog(request);
        
        //解析请求参数
        Map<String,String> paramMap = appParser.parse(request);
        
        //支持后续业务
        bridge.processBiz(paramMap);
        
        //直接返回，已后台接收为主
        return "success";
    }
    
    /**
     * 打印请求参数
     * @param request
     */
    private void addRequestLog(HttpServletRequest request){
        // Logging reads the request through HttpUtil separately from the parser, so the log shows
        // the incoming parameters before any parsing happens.
        Map<String,Object> paramMap = HttpUtil.parsePageMap(request);
        List<String> paramList = Lists.newArrayList();
        // Key order follows the map's keySet iteration, so the logged order depends on the map
        // type HttpUtil returns.
        for(String paramName:paramMap.keySet()){
            // String concatenation prints a null value as the text null, so for example a=1 and
            // b=null log as a=1&b=null.
            paramList.add(paramName+"="+paramMap.get(paramName));
        }
        String paramStr = Joiner.on("&").join(paramList);
        logs.info(paramStr);
    }
}
