/*
 * Reads a properties file through PropertiesUtils and copies it into an immutable map of strings.
 */
package com.quanotra.base.util;

import com.dev.base.utils.PropertiesUtils;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 读取classpath下的properties文件为Map
 */
public class PropertiesUtilsEx {

	public static Map<String, String> getProperties(String fileName) {
		return Maps.fromProperties(PropertiesUtils.getProperties(fileName));
	}
}
