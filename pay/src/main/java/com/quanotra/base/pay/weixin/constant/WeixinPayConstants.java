/*
 * Exposes Weixin settings that are loaded from weixin.properties into a static map when the class
 * is initialised. Each getter looks up a fixed key and returns null if the file lacks that key.
 * get allows any key to be looked up. getPayConfig assembles a WxPayConfig whose keys can be
 * prefixed by a channel name.
 */
package com.quanotra.base.pay.weixin.constant;

import com.quanotra.base.util.PropertiesUtilsEx;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class WeixinPayConstants {

	/**
	 * Shared by every accessor and loaded only once, so changes to the file after class
	 * initialisation are not seen.
	 */
	private static final Map<String, String> PROPERTIES = PropertiesUtilsEx.getProperties("weixin.properties");

	public static String get(String key) {
		return PROPERTIES.get(key);
	}

	public static String getAppId() {
		return PROPERTIES.get("appId");
	}

	public static String getAppSecret() {
		return PROPERTIES.get("appSecret");
	}

	public static String getLoginUrl() {
		return PROPERTIES.get("weixin.login");
	}

	public static String getLoginRedirectUrl() {
		return PROPERTIES.get("weixin.login.redirect");
	}

	public static String getAccessTokenUrl() {
		return PROPERTIES.get("weixin.access.token.url");
	}

	public static String getUserInfoUrl() {
		return PROPERTIES.get("weixin.info.url");
	}
	
	public static String getMchUnifiedUrl() {
		return PROPERTIES.get("weixin.mch.unifiedurl");
	}
	
	public static String getMchId() {
		return PROPERTIES.get("mchId");
	}
	
	public static String getMchKey() {
		return PROPERTIES.get("mchKey");
	}
	
	public static String getUsername() {
		return PROPERTIES.get("username");
	}
	
	public static String getNotifyUrl() {
		return PROPERTIES.get("notifyUrl");
	}
	
	public static String getCustUrl() {
		return PROPERTIES.get("custUrl");
	}
	
	/**
	 * With channel "h5" the config reads "h5.appId", "h5.mchId" and "h5.mchKey". A null, empty or
	 * blank channel reads the plain keys "appId", "mchId" and "mchKey", which are the same values
	 * that getAppId, getMchId and getMchKey return.
	 */
	public static WxPayConfig getPayConfig(String channel){
		WxPayConfig cfg = new WxPayConfig();
		String preFix = "";
		if(StringUtils.isNotBlank(channel)){
			preFix = channel+".";
		}
		cfg.setAppId(PROPERTIES.get(preFix+"appId"));
		cfg.setMchId(PROPERTIES.get(preFix+"mchId"));
		cfg.setMchKey(PROPERTIES.get(preFix+"mchKey"));
		return cfg;
	}
}
