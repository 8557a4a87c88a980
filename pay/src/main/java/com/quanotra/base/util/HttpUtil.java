/*
 * Small HTTP helpers: one flattens servlet request parameters into a map, and the other posts a
 * body with Apache HttpClient and returns the reply as text.
 */
package com.quanotra.base.util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import com.google.common.collect.Maps;

/**
 * http请求工具
 */
public class HttpUtil {

	/**
	 * 请求参数：参数名到参数值（字符串）
	 */
	public static Map<String, Object> parsePageMap(HttpServletRequest request) {
		Map<String, Object> paramMap = Maps.newHashMap();
		Enumeration<String> names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			// getParameter returns only the first value of a repeated parameter.
			paramMap.put(name, request.getParameter(name));
		}
		return paramMap;
	}

	/**
	 * POST the body, encoded in the content type's charset, and return the response body as text
	 * (UTF-8 where the response names no charset).
	 */
	public static String postBodydata(String url, String body, ContentType contentType) throws IOException {
		// A new client is created for each call and closed when the call ends.
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			HttpPost post = new HttpPost(url);
			post.setEntity(new StringEntity(body, contentType));
			// The status code is not checked; whatever body comes back is returned.
			return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
		}
	}
}
