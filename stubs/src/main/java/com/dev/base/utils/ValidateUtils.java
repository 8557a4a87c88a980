/*
 * Stand-in for the maker's base library class of this name: only the members the pay module calls.
 */
package com.dev.base.utils;

public class ValidateUtils {

	/**
	 * Throws an unchecked exception carrying code and message when the condition is false.
	 */
	public static void isTrue(boolean condition, String code, String msg) {
		if (!condition) {
			throw new IllegalArgumentException(code + ":" + msg);
		}
	}

	public static void notNull(Object obj, String code, String msg) {
		isTrue(obj != null, code, msg);
	}
}
