package com.quanotra.base.pay.ali.config;

/**
 * pc端支付宝即时到账交易参数配置
 */
public class DirectPayWebCfg {

    // 【签名类型】必填，不能修改
    public static final String SIGN_TYPE = "MD5";

    // 【支付类型】
    public static final String PAYMENT_TYPE_PRODUCT = "1";

    // 【调用的接口名】，无需修改
    public static final String DIRECT_PAY_SERVICE     = "create_direct_pay_by_user";

}
