/*
 * Wraps XStream for the Weixin XML messages. A shared instance built in the static block uses the
 * extended XPP driver, annotation autodetection, unknown-element skipping and the date, CDATA and
 * enum converters; toXML, fromXML and fromXMLExt all use it. fromXML2 instead builds a fresh
 * instance on each call that processes only the target class's annotations. That instance accepts
 * only that class, String, Date, null and primitives. getAttrAliasMap reads @XStreamAlias fields
 * into a name map that works both ways.
 */
package com.quanotra.base.pay.weixin.utils;

import com.dev.base.utils.MapUtils;
import com.quanotra.base.pay.weixin.utils.xstream.XppDriverExt;
import com.quanotra.base.pay.weixin.utils.xstream.converter.CDATAConverter;
import com.quanotra.base.pay.weixin.utils.xstream.converter.DateConverter;
import com.quanotra.base.pay.weixin.utils.xstream.converter.EnumsConverter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.converters.DataHolder;
import com.thoughtworks.xstream.core.MapBackedDataHolder;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

public class XStreamUtils {

	private static XStream xstream = null;

	private static HierarchicalStreamDriver hierarchicalStreamDriver;

	/**
	 * The data-holder key under which fromXMLExt passes the target class into unmarshalling.
	 */
	public static String KEY_CLASS = "class";

	static {
		hierarchicalStreamDriver = new XppDriverExt(true);
		xstream = new XStream(hierarchicalStreamDriver);
		
		// With autodetection on, the shared instance processes annotations of each type as it
		// meets it.
		xstream.autodetectAnnotations(true);

		xstream.ignoreUnknownElements();
		xstream.registerConverter(new DateConverter());
		xstream.registerConverter(new CDATAConverter());
		xstream.registerConverter(new EnumsConverter());
	}

	public static String toXML(Object object) {
		return xstream.toXML(object);
	}

	public static <T> T fromXML(String xml, Class<T> clazz) {
		return (T) xstream.fromXML(xml);
	}
	
	/**
	 * 使用一个新的xstream实例化来做反序列化
	 * 以处理对xstream注解的需求变化
	 * @param xml 原始的xml报文字符串
	 * @param clazz 要反序列化为的类
	 * @return T 反序列化后的类对象
	 */
	public static <T> T fromXML2(String xml, Class<T> clazz) {
		// A per-call instance keeps the aliases registered by processAnnotations out of the shared
		// instance.
		XStream xs = new XStream(hierarchicalStreamDriver);
		
		xs.ignoreUnknownElements();
		xs.registerConverter(new DateConverter());
		xs.registerConverter(new CDATAConverter());
		xs.registerConverter(new EnumsConverter());
		
		xs.processAnnotations(clazz);

		// NONE first clears all permissions, so only the types added after it may be deserialised.
		xs.addPermission(NoTypePermission.NONE);
		xs.addPermission(NullPermission.NULL);
		xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xs.allowTypes(new Class[] { clazz, String.class, Date.class });
		return (T) xs.fromXML(xml);
	}

	public static <T> T fromXMLExt(String xml, Class<T> clazz) {
		DataHolder dataHolder = new MapBackedDataHolder();
		dataHolder.put(KEY_CLASS, clazz);

		// Unmarshals with no root object; the target class travels only in the data holder.
		return (T) xstream.unmarshal(hierarchicalStreamDriver.createReader(new StringReader(xml)), null, dataHolder);
	}

	public static XStream getXStream() {
		return xstream;
	}

	/**
	 * 取得类中自定义解析标签别名（@XStreamAlias）的map
	 * 
	 * @param clazz
	 *            Class
	 * @return Map
	 */
	public static Map<String, String> getAttrAliasMap(Class clazz) {
		Map<String, String> result = MapUtils.newMap();

		// Only fields declared on clazz itself are read; inherited fields are not.
		Field[] fieldArray = clazz.getDeclaredFields();

		XStreamAlias xstreamAlias = null;
		String name = null;
		String alias = null;

		for (Field field : fieldArray) {
			xstreamAlias = field.getAnnotation(XStreamAlias.class);

			if (xstreamAlias != null) {
				name = field.getName();
				alias = xstreamAlias.value();

				// Both directions go into one map, e.g. a field outTradeNo aliased out_trade_no
				// yields two entries, so a later field whose name or alias equals an earlier key
				// overwrites that entry.
				result.put(name, alias);
				result.put(alias, name);
			}
		}

		return result;
	}
}
