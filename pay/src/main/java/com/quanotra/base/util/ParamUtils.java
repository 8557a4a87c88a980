/*
 * Builds a mutable map with a single entry, for example for a query with one parameter.
 */
package com.quanotra.base.util;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 查询参数
 */
public class ParamUtils {

	public static Map<String, Object> create(String key, Object value) {
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put(key, value);
		return paramMap;
	}
}
