/*
 * Converts only exact String values, writing each wrapped in the CDATA prefix and suffix constants
 * and reading text back unchanged.
 */
package com.quanotra.base.pay.weixin.utils.xstream.converter;

import com.quanotra.base.pay.weixin.constant.Constants;
import com.thoughtworks.xstream.converters.SingleValueConverter;

/**
 * @description xstream-xml转化自定义处理器（bean属性写出时给属性值添加CDATA标签）
 */
@SuppressWarnings({ "rawtypes" })
public class CDATAConverter implements SingleValueConverter {

	@Override
	public boolean canConvert(Class type) {
		return String.class == type;
	}

	@Override
	public String toString(Object obj) {
		// A null obj would give the text "null" inside the markers.
		return Constants.CDATA_PREFIX + obj + Constants.CDATA_SUFFIX;
	}

	@Override
	public Object fromString(String str) {
		return str;
	}
}
