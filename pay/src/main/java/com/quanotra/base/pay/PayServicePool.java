/*
 * Looks up a PayService by pay type in an injected map; calling getPayService before
 * setServicePool throws NullPointerException.
 */
package com.quanotra.base.pay;

import java.util.Map;

/**
 * 支付服务池（表单定服务了）
 */
public class PayServicePool {
    
    private Map<String, PayService>  servicePool;

    public PayService getPayService(String payType) {
        return servicePool.get(payType);
    }

    public void setServicePool(Map<String, PayService> servicePool) {
        this.servicePool = servicePool;
    }

}
