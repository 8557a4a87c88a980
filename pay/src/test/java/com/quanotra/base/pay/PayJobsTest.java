/*
 * Runs the module's jobs end to end inside the real Spring hierarchy: the root context from
 * applicationContext.xml with the MVC context from spring-mvc.xml as its child, plus an HTTP
 * server from PayPlatformStub on port 18090 that runs for the whole class. The pay tests go
 * through PayServicePool and check the signed forms, order strings and code URLs it returns,
 * together with the logs it keeps in the database. The notify tests post forged and properly
 * signed notifies through MockMvc, then check the stored receipts and the order rows of
 * PlatformOrderServiceImpl. Each test uses a fresh random order number, so the tests share the
 * database without clashing.
 */
package com.quanotra.base.pay;

import static org.junit.Assert.*;
import static org.hamcrest.CoreMatchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.quanotra.base.pay.ali.dao.AliDirectPayLogDao;
import com.quanotra.base.pay.ali.dao.AliDirectPayReceiptDao;
import com.quanotra.base.pay.ali.entity.AliDirectPayLog;
import com.quanotra.base.pay.ali.util.RSA;
import com.quanotra.base.pay.entity.BaseOrder;
import com.quanotra.base.pay.weixin.constant.WeixinPayConstants;
import com.quanotra.base.pay.weixin.utils.WeixinUtil;
import com.quanotra.base.util.UUIDUtil;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.util.DigestUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;
import org.springframework.web.util.HtmlUtils;

import paystub.PayPlatformStub;

/**
 * The jobs of the module as its users run them: pay through PayServicePool from the real root
 * context (the payment platforms' stand-in answering), notifies posted to the real MVC context.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:spring-mvc.xml") })
public class PayJobsTest {

	// Static because it is started once in @BeforeClass and stopped in @AfterClass.
	private static HttpServer platform;

	@Autowired
	private WebApplicationContext wac;
	@Autowired
	private PayServicePool pool;
	@Autowired
	private AliDirectPayLogDao payLogDao;
	@Autowired
	private AliDirectPayReceiptDao receiptDao;
	// Read only through hasBusinessDone, to see whether a notify reached the business step.
	@Autowired
	private PayNotifyService business;
	@Autowired
	private JdbcTemplate jdbc;

	private MockMvc mvc;

	@BeforeClass
	public static void startPlatform() throws Exception {
		platform = PayPlatformStub.start(18090);
	}

	@AfterClass
	public static void stopPlatform() {
		platform.stop(0);
	}

	// Builds a new MockMvc for each test from the web context, so requests pass through the real
	// controllers and their parsers.
	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
	}

	@Test
	public void webAppMapsTheFourNotifyUrls() throws Exception {
		RequestMappingHandlerMapping mapping = wac.getBean(RequestMappingHandlerMapping.class);
		for (String path : new String[] { "/pay/ali/dealNotify", "/pay/ali/dealMobileNotify", "/pay/ali/dealAppNotify", "/pay/weixin/notify" }) {
			assertNotNull(path, mapping.getHandler(new MockHttpServletRequest("POST", path)));
		}
	}

	@Test
	public void aliWebPayGivesSignedFormAndKeepsPayLog() {
		String orderNo = UUIDUtil.getUUID();
		// The web trade type returns an HTML form; formFields reads its hidden inputs back into a
		// map.
		Map<String, String> form = formFields(pool.getPayService("alipay").pay(order(orderNo), "web", "http://localhost/back"));
		assertEquals("create_direct_pay_by_user", form.get("service"));
		assertEquals(orderNo, form.get("out_trade_no"));
		assertEquals("0.01", form.get("total_fee"));
		// Recomputes the signature independently with this test's own signText and md5, so a
		// change in AlipaySubmit's rules shows up here.
		assertEquals(md5Sign(form), form.get("sign"));
		AliDirectPayLog payLog = payLogDao.getById(orderNo);
		// AliPayToBizBridge later looks up this bean name to run the business step for the order.
		assertEquals("platformOrderServiceImpl", payLog.getPayRespService());
		assertEquals(AliPayCfg.getWebNotifyUrl(), payLog.getNotifyUrl());
	}

	@Test
	public void aliWapPayFetchesTokenFromGateway() {
		String orderNo = UUIDUtil.getUUID();
		Map<String, String> form = formFields(pool.getPayService("alipay").pay(order(orderNo), "mobile", "http://localhost/back"));
		assertEquals("alipay.wap.auth.authAndExecute", form.get("service"));
		// The token must be exactly 32 lowercase hex characters inside the authAndExecute request
		// data.
		assertTrue(form.get("req_data").matches("<auth_and_execute_req><request_token>[0-9a-f]{32}</request_token></auth_and_execute_req>"));
		assertEquals(md5Sign(form), form.get("sign"));
		assertEquals("http://localhost/back", payLogDao.getById(orderNo).getReturnUrl());
		// the gateway refuses an order without out_trade_no: no token, no form
		assertThrows(RuntimeException.class, () -> pool.getPayService("alipay").pay(order(""), "mobile", "x"));
	}

	@Test
	public void aliAppPaySignsOrderStringWithRsa() throws Exception {
		String orderString = pool.getPayService("alipay").pay(order(UUIDUtil.getUUID()), "app", null);
		// The offset 7 is the length of the text &sign=" in front of the signature value, and
		// everything before that text is what was signed.
		int at = orderString.indexOf("&sign=\"");
		// The signature sits URL-encoded inside the quotes, so it is decoded before the Base64
		// step.
		String sign = URLDecoder.decode(orderString.substring(at + 7, orderString.indexOf('"', at + 7)), "UTF-8");
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(AliPayCfg.getComAliPubKey()))));
		verifier.update(orderString.substring(0, at).getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
	}

	@Test
	public void aliWebNotify() throws Exception {
		// A flat set of parameters signed by MD5 over the sorted text; sign_type is added after
		// signing because it is excluded from the signed text anyway.
		assertAliNotifyJob("/pay/ali/dealNotify", "web", (orderNo, tradeNo) -> {
			Map<String, String> notify = flatNotify(orderNo, tradeNo);
			notify.put("sign", md5Sign(notify));
			notify.put("sign_type", "MD5");
			return notify;
		});
	}

	@Test
	public void aliWapNotify() throws Exception {
		// The four fields are joined in the order service, v, sec_id, notify_data without sorting,
		// the same text AlipayNotify.verifyNotify builds.
		assertAliNotifyJob("/pay/ali/dealMobileNotify", "mobile", (orderNo, tradeNo) -> {
			Map<String, String> notify = new LinkedHashMap<>();
			notify.put("service", "alipay.wap.trade.create.direct");
			notify.put("v", "1.0");
			notify.put("sec_id", "MD5");
			StringBuilder data = new StringBuilder("<notify>");
			// The trade fields travel as XML elements inside notify_data rather than as separate
			// parameters.
			flatNotify(orderNo, tradeNo).forEach((k, v) -> data.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
			notify.put("notify_data", data.append("<subject>s</subject><seller_email>s@example.com</seller_email><notify_type>trade_status_sync</notify_type></notify>").toString());
			// The LinkedHashMap keeps insertion order, so the joined text follows the fixed field
			// order.
			notify.put("sign", md5(String.join("&", notify.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toArray(String[]::new))));
			return notify;
		});
	}

	@Test
	public void aliAppNotify() throws Exception {
		assertAliNotifyJob("/pay/ali/dealAppNotify", "app", (orderNo, tradeNo) -> {
			Map<String, String> notify = flatNotify(orderNo, tradeNo);
			// Signed over the sorted text with the configured RSA private key.
			notify.put("sign", RSA.sign(signText(notify), AliPayCfg.getComRsaPrivateKey(), "utf-8"));
			notify.put("sign_type", "RSA");
			return notify;
		});
	}

	@Test
	public void wxNativePayAnswersCodeUrlThenRepeatsFromLog() {
		String orderNo = UUIDUtil.getUUID();
		BaseOrder refused = order(orderNo);
		refused.setAmount(BigDecimal.ZERO);
		assertThrows(RuntimeException.class, () -> pool.getPayService("wxpay").pay(refused, "NATIVE", ""));
		String codeUrl = pool.getPayService("wxpay").pay(order(orderNo), "NATIVE", "");
		assertTrue(codeUrl, codeUrl.startsWith("weixin://wxpay/bizpayurl?pr="));
		assertEquals(codeUrl, pool.getPayService("wxpay").pay(order(orderNo), "NATIVE", ""));
		assertEquals(1, count("wx_pay_log WHERE orderNo = ?", orderNo));
	}

	@Test
	public void wxNotifyChecksSignKeepsNotifyAndDoesBusiness() throws Exception {
		// A fixed case for WeixinUtil.sign: sign and the empty attach are left out, and the rest
		// is sorted, giving appid=wx1&mch_id=10&nonce_str=n&key=k before the uppercase MD5.
		Map<String, Object> vector = new HashMap<>();
		vector.put("nonce_str", "n");
		vector.put("appid", "wx1");
		vector.put("mch_id", "10");
		vector.put("attach", "");
		vector.put("sign", "x");
		assertEquals("FF13D421B08FFA9A259144EC9CBA2D05", WeixinUtil.sign(vector, "k"));

		String orderNo = UUIDUtil.getUUID();
		// A TreeMap puts the XML elements in name order; the order does not affect the signature,
		// because signing sorts the names itself.
		Map<String, Object> notify = new TreeMap<>();
		notify.put("return_code", "SUCCESS");
		notify.put("result_code", "SUCCESS");
		notify.put("appid", WeixinPayConstants.getAppId());
		notify.put("mch_id", WeixinPayConstants.getMchId());
		notify.put("transaction_id", "4200000001");
		notify.put("out_trade_no", orderNo);
		notify.put("total_fee", "1");
		notify.put("time_end", "20261217100000");
		// A forged sign makes the request throw, and neither a notify row nor any business result
		// may remain.
		assertThrows(Exception.class, () -> mvc.perform(wxPost(notify, "FORGED")));
		assertEquals(0, count("wx_pay_notify WHERE outTradeNo = ?", orderNo));
		assertFalse(business.hasBusinessDone(orderNo));

		// With a correct sign, the reply carries return_code SUCCESS in CDATA.
		mvc.perform(wxPost(notify, WeixinUtil.sign(notify, WeixinPayConstants.getMchKey())))
				.andExpect(content().string(containsString("<return_code><![CDATA[SUCCESS]]></return_code>")));
		// time_end must have been parsed and stored as the matching timestamp.
		assertEquals(1, count("wx_pay_notify WHERE outTradeNo = ? AND timeEnd = TIMESTAMP '2026-12-17 10:00:00'", orderNo));
		assertTrue(business.hasBusinessDone(orderNo));
	}

	/**
	 * A wrong sign is refused with nothing kept; a right one answers success, keeps the receipt and
	 * does the business; a repeated one updates the receipt but does not do the business again.
	 */
	private void assertAliNotifyJob(String path, String tradeType, BiFunction<String, String, Map<String, String>> signedNotify) throws Exception {
		String orderNo = UUIDUtil.getUUID();
		// Paying first creates the pay log that names the business bean for this order.
		pool.getPayService("alipay").pay(order(orderNo), tradeType, "http://localhost/back");
		// The forged notify is correctly built except that its sign is replaced, so only the
		// signature check can reject it.
		Map<String, String> forged = signedNotify.apply(orderNo, "T1");
		forged.put("sign", "forged");
		assertThrows(Exception.class, () -> post(path, forged));
		assertNull(receiptDao.getById(orderNo));
		assertFalse(business.hasBusinessDone(orderNo));

		post(path, signedNotify.apply(orderNo, "T1")).andExpect(content().string("success"));
		assertEquals("T1", receiptDao.getById(orderNo).getTradeNo());
		assertTrue(business.hasBusinessDone(orderNo));

		// A second trade number updates the receipt to T2, but platform_order keeps T1 because
		// hasBusinessDone is already true.
		post(path, signedNotify.apply(orderNo, "T2")).andExpect(content().string("success"));
		assertEquals("T2", receiptDao.getById(orderNo).getTradeNo());
		assertEquals("T1", jdbc.queryForObject("SELECT tradeNo FROM platform_order WHERE orderId = ?", String.class, orderNo));
	}

	private ResultActions post(String path, Map<String, String> params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(path);
		// Each entry becomes a request parameter, which is what parsePageMap reads on the server
		// side.
		params.forEach((k, v) -> request.param(k, v));
		return mvc.perform(request);
	}

	private MockHttpServletRequestBuilder wxPost(Map<String, Object> fields, String sign) {
		StringBuilder xml = new StringBuilder("<xml>");
		// Each value is wrapped in CDATA, and sign is appended last as a plain element.
		fields.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
		return MockMvcRequestBuilders.post("/pay/weixin/notify").content(xml.append("<sign>").append(sign).append("</sign></xml>").toString());
	}

	private int count(String fromWhere, String orderNo) {
		// fromWhere is joined into the SQL as given; only literals from this class are passed in.
		return jdbc.queryForObject("SELECT COUNT(*) FROM " + fromWhere, Integer.class, orderNo);
	}

	private static Map<String, String> flatNotify(String orderNo, String tradeNo) {
		// A HashMap is enough here, since signText sorts the entries; the wap notify writes them
		// into its XML in hash order.
		Map<String, String> notify = new HashMap<>();
		notify.put("out_trade_no", orderNo);
		notify.put("trade_no", tradeNo);
		notify.put("trade_status", "TRADE_SUCCESS");
		notify.put("total_fee", "0.01");
		notify.put("buyer_email", "buyer@example.com");
		// notify_id varies with the trade number, so two notifies for one order differ in more
		// than trade_no.
		notify.put("notify_id", "n" + tradeNo);
		notify.put("notify_time", "2026-12-17 10:00:00");
		return notify;
	}

	private static BaseOrder order(String orderNo) {
		BaseOrder order = new BaseOrder();
		order.setOrderNo(orderNo);
		order.setOrderName("测试订单");
		order.setAmount(new BigDecimal("0.01"));
		order.setClientIp("127.0.0.1");
		return order;
	}

	private static Map<String, String> formFields(String form) {
		Map<String, String> fields = new HashMap<>();
		// Matches only word-character names and quote-free values; htmlUnescape reverses the
		// escaping done by AlipaySubmit.buildForm.
		Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form);
		while (m.find()) {
			fields.put(m.group(1), HtmlUtils.htmlUnescape(m.group(2)));
		}
		return fields;
	}

	/** Alipay's sign text: all but sign and sign_type, empty ones left out, sorted, name=value joined by &. */
	private static String signText(Map<String, String> params) {
		Map<String, String> sorted = new TreeMap<>(params);
		sorted.remove("sign");
		sorted.remove("sign_type");
		// Removing through the values view drops the whole entry from the map.
		sorted.values().removeIf(String::isEmpty);
		return String.join("&", sorted.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toArray(String[]::new));
	}

	private static String md5Sign(Map<String, String> params) {
		return md5(signText(params));
	}

	private static String md5(String text) {
		// UTF-8 is fixed here, so this test signature matches AlipaySubmit.md5 only while the
		// configured charset encodes the text the same way.
		return DigestUtils.md5DigestAsHex((text + AliPayCfg.getComKey()).getBytes(StandardCharsets.UTF_8));
	}
}
