/*
 * Reads alipay.properties once, when the class is first initialized, and serves each setting
 * through a static getter that looks up one fixed key. The keys fall into groups by prefix: mobile
 * page and callback addresses, web notify and result pages, the app notify address, and shared com
 * entries for account, keys, charset and gateway. Each getter returns Properties.getProperty's
 * result, so a key missing from the file gives null rather than an exception.
 */
package com.quanotra.base.pay;

import com.dev.base.utils.PropertiesUtils;

import java.util.Properties;

public class AliPayCfg {
    /**
     * Static final, so the file is loaded once per class loader and every getter reads the same
     * Properties object.
     */
    private static final Properties alipayCfg = PropertiesUtils.getProperties("alipay.properties");

    public static String getMobileMerchantUrl() {
        return alipayCfg.getProperty("mobile.merchantUrl");
    }

    public static String getMobileCallbackUrl() {
        return alipayCfg.getProperty("mobile.callBackUrl");
    }

    public static String getMobileNotifyUrl() {
        return alipayCfg.getProperty("mobile.notifyUrl");
    }

    public static String getMobilePaySuccessUrl() {
        return alipayCfg.getProperty("mobile.paySuccessUrl");
    }

    public static String getMobilePayFailUrl() {
        return alipayCfg.getProperty("mobile.payFailUrl");
    }

    public static String getWebNotifyUrl() {
        return alipayCfg.getProperty("web.notifyUrl");
    }

    public static String getWebPaySuccessUrl() {
        return alipayCfg.getProperty("web.paySuccessUrl");
    }

    public static String getWebPayFailUrl() {
        return alipayCfg.getProperty("web.payFailUrl");
    }

    public static String getAppNotifyUrl() {
        return alipayCfg.getProperty("app.notifyUrl");
    }

    public static String getComLoginName() {
        return alipayCfg.getProperty("com.loginName");
    }

    public static String getComPartner() {
        return alipayCfg.getProperty("com.partner");
    }

    public static String getComKey() {
        return alipayCfg.getProperty("com.key");
    }

    /**
     * Returns the key text exactly as stored, with no parsing or trimming done here.
     */
    public static String getComRsaPrivateKey() {
        return alipayCfg.getProperty("com.rsa_private_key");
    }

    public static String getComCharset() {
        return alipayCfg.getProperty("com.charset");
    }

    public static String getComAliPubKey() {
        return alipayCfg.getProperty("com.ali_pub_key");
    }

    public static String getComGateway() {
        return alipayCfg.getProperty("com.gateway");
    }
}
