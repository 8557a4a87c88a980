/*
 * Stand-in for the payment platforms' servers: a small HTTP server on localhost that answers the
 * two calls the module makes, from what each request carries. It never reports a payment as made.
 *   POST /wxpay/unifiedorder   WeChat unified order (XML): prepay_id, and code_url for NATIVE;
 *                              result_code FAIL when total_fee is under one fen
 *   POST /alipay/gateway       Alipay WAP token request (form): request_token in res_data
 * Usage: java paystub.PayPlatformStub PORT
 */
package paystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class PayPlatformStub {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		// The real WeChat Pay service rejects a request whose sign does not match; this stub never
		// reads sign, and its replies carry no sign, nonce_str, appid or mch_id, which the real
		// replies include.
		server.createContext("/wxpay/unifiedorder", exchange -> answer(exchange, unifiedOrder(read(exchange))));
		// The real Alipay gateway verifies the request's sign; this stub ignores sign and sec_id,
		// whatever they hold, and always answers with sec_id=MD5.
		server.createContext("/alipay/gateway", exchange -> answer(exchange, wapToken(read(exchange))));
		server.start();
		System.out.println("payment platforms' stand-in listening on localhost:" + port);
		return server;
	}

	static String unifiedOrder(String xml) {
		Map<String, String> order = new HashMap<>();
		try {
			Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement().getFirstChild();
			for (; node != null; node = node.getNextSibling()) {
				order.put(node.getNodeName(), node.getTextContent());
			}
		} catch (Exception e) {
			return "<xml><return_code>FAIL</return_code><return_msg>" + e.getMessage() + "</return_msg></xml>";
		}
		if (order.get("out_trade_no") == null) {
			return "<xml><return_code>FAIL</return_code><return_msg>out_trade_no missing</return_msg></xml>";
		}
		if (!String.valueOf(order.get("total_fee")).matches("[1-9][0-9]*")) {
			return "<xml><return_code>SUCCESS</return_code><result_code>FAIL</result_code><err_code>PARAM_ERROR</err_code>"
					+ "<err_code_des>invalid total_fee</err_code_des></xml>";
		}
		String prepayId = "wx" + md5(order.get("appid") + order.get("mch_id") + order.get("out_trade_no") + order.get("nonce_str"));
		String codeUrl = "NATIVE".equals(order.get("trade_type"))
				? "<code_url>weixin://wxpay/bizpayurl?pr=" + prepayId.substring(2, 12) + "</code_url>" : "";
		return "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><prepay_id>" + prepayId
				+ "</prepay_id><trade_type>" + order.get("trade_type") + "</trade_type>" + codeUrl + "</xml>";
	}

	static String wapToken(String form) {
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		Matcher outTradeNo = Pattern.compile("<out_trade_no>(.+?)</out_trade_no>").matcher(String.valueOf(params.get("req_data")));
		if (!"alipay.wap.trade.create.direct".equals(params.get("service")) || !outTradeNo.find()) {
			return "res_error=" + URLEncoder.encode("<err><code>0005</code><detail>bad request</detail></err>", StandardCharsets.UTF_8);
		}
		String token = md5(params.get("partner") + params.get("req_id") + outTradeNo.group(1));
		return "res_data=" + URLEncoder.encode("<direct_trade_create_res><request_token>" + token
				+ "</request_token></direct_trade_create_res>", StandardCharsets.UTF_8) + "&req_id=" + params.get("req_id")
				+ "&sec_id=MD5&service=alipay.wap.trade.create.direct&v=2.0";
	}

	private static String read(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body);
		return body;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
