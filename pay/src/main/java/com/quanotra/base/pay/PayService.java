package com.quanotra.base.pay;

import com.quanotra.base.pay.entity.BaseOrder;

/**
 * 支付具体传递参数到三方支付
 */
public interface PayService {

    /**
     * 生成支付表单
     * @param order  
     * @param tradeType  交易类型
     * @param appName  
     * @return
     */
    public String pay(BaseOrder order, String tradeType,String appName);

}
