/*
 * Writes enum values as their declared name wrapped in the CDATA prefix and suffix constants,
 * while reading stays with the inherited enum converter.
 */
package com.quanotra.base.pay.weixin.utils.xstream.converter;

import com.quanotra.base.pay.weixin.constant.Constants;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * @description xstream-xml转化自定义处理器（bean属性为枚举类型在写出时自动添加CDATA标签）
 */
public class EnumsConverter extends EnumConverter {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		// name() is used rather than toString(), so an overridden toString does not change the
		// written value.
		writer.setValue(Constants.CDATA_PREFIX + ((Enum) source).name() + Constants.CDATA_SUFFIX);
	};
}
