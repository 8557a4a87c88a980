/*
 * Holds shared strings for the Weixin pay code: the XML CDATA wrappers, the success reply, the
 * line separator, the default charset and the API error codes.
 */
package com.quanotra.base.pay.weixin.constant;

public class Constants {

	public static String CDATA_PREFIX = "<![CDATA[";
	public static String CDATA_SUFFIX = "]]>";
	public static String RESP_SUCCESS = "success";
	/**
	 * Read once, when the class is initialised, from the JVM's line.separator system property.
	 */
	public static String LINE_SEPARATOR = System.getProperty("line.separator");
	
	public static String DEFAULT_CHARSET = "UTF-8";
	
	public static String ERROR_CODE_SUCCESS = "0";
	// 42001: access_token expired 
	public static String ERROR_CODE_TOKEN_EXPIRED = "42001";
	// 40001: invalid credential
	public static String ERROR_CODE_TOKEN_INVALID = "40001";
}
