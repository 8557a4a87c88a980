/*
 * Stand-in for the maker's base library class of this name: only the member the pay module calls.
 */
package com.dev.base.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

	public static <K, V> Map<K, V> newMap() {
		return new HashMap<K, V>();
	}
}
