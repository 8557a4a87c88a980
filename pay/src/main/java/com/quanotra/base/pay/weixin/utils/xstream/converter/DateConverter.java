/*
 * An XStream date converter for compact yyyyMMddHHmmss text in the JVM's default time zone.
 */
package com.quanotra.base.pay.weixin.utils.xstream.converter;

import java.util.TimeZone;

/**
 * @description xstream-xml转化自定义处理器（日期格式yyyyMMddHHmmss，如微信支付的time_end）
 */
public class DateConverter extends com.thoughtworks.xstream.converters.basic.DateConverter {

	public DateConverter() {
		// No alternative formats are accepted.
		super("yyyyMMddHHmmss", new String[0], TimeZone.getDefault());
	}
}
