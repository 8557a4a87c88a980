/*
 * Random UUID text with the four hyphens removed, leaving 32 hex characters.
 */
package com.quanotra.base.util;

import java.util.UUID;

public class UUIDUtil {

	/**
	 * 32位随机串
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
