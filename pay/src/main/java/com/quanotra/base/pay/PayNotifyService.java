package com.quanotra.base.pay;

import java.util.Map;

/**
 * 支付回调业务处理
 */
public interface PayNotifyService {
    
    /**
     * 具体业务处理
     * @param orderId  订单号
     * @param tradeNo  支付交易号（如支付宝交易号）
     * @param paramMap  支付参数
     */
    public boolean doBusiness(String orderId, String tradeNo, Map<String,String> paramMap);
    
    /**
     * 该订单的业务是否已经处理了
     * @param orderId
     * @return
     */
    public boolean hasBusinessDone(String orderId);
    
    /**
     * 锁钉订单
     * @param orderId
     */
    public void lockTrade(String orderId);

}
