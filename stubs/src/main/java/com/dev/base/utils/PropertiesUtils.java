/*
 * Stand-in for the maker's base library class of this name: only the member the pay module calls.
 */
package com.dev.base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

	/**
	 * Loads a properties file from the classpath.
	 */
	public static Properties getProperties(String fileName) {
		Properties properties = new Properties();
		try (InputStream in = PropertiesUtils.class.getClassLoader().getResourceAsStream(fileName)) {
			if (in == null) {
				throw new IllegalStateException(fileName + " not found on the classpath");
			}
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return properties;
	}
}
