/*
 * Names the two forms an HTTP call's result can take: a string or a byte array.
 */
package com.quanotra.base.pay.ali.util.httpclient;

public enum HttpResultType {
	// 以字符串方式返回结果
	STRING,

	// 以字节数组方式返回结果
	BYTES
}
