/*
 * Signs and verifies text with SHA1withRSA, taking Base64 keys and producing or reading Base64
 * signatures.
 */
package com.quanotra.base.pay.ali.util;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * 支付宝RSA签名（SHA1withRSA，密钥为Base64编码）
 */
public class RSA {

	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * 签名
	 * @param content  待签名数据
	 * @param privateKey  PKCS#8私钥
	 * @param charset  编码
	 * @return Base64签名值
	 */
	public static String sign(String content, String privateKey, String charset) {
		try {
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
			signature.update(content.getBytes(charset));
			// The output uses the plain encoder, so it contains no line breaks.
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			// Any failure, such as a malformed key or an unknown charset, becomes an unchecked
			// exception.
			throw new RuntimeException("RSA签名失败", e);
		}
	}

	/**
	 * 验签
	 * @param publicKey  X.509公钥
	 */
	public static boolean verify(String content, String sign, String publicKey, String charset) throws Exception {
		// Unlike sign, this method throws failures as they are, so a false result means only that
		// the signature does not match.
		Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
		signature.initVerify(KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
		signature.update(content.getBytes(charset));
		return signature.verify(Base64.getMimeDecoder().decode(sign));
	}
}
