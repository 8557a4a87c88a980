/*
 * Checks, inside the Spring web context built from the two XML files, what the pay flows need from
 * storage: pay log lookup by a field map, a one-time claim on an order number, the business-done
 * flag, and no receipt kept after a failed Alipay paid notify.
 */
package com.quanotra.base.pay;

import static org.junit.Assert.*;

import com.quanotra.base.pay.ali.dao.AliDirectPayReceiptDao;
import com.quanotra.base.pay.ali.service.AliPayToBizBridge;
import com.quanotra.base.pay.weixin.entity.WxPayLog;
import com.quanotra.base.pay.weixin.service.WxPayLogService;
import com.quanotra.base.util.ParamUtils;
import com.quanotra.base.util.UUIDUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * The storage rules the pay and notify jobs rest on.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:spring-mvc.xml") })
public class PersistenceRulesTest {

	@Autowired
	private WxPayLogService payLogService;
	@Autowired
	private PayNotifyService business;
	@Autowired
	private AliPayToBizBridge bridge;
	@Autowired
	private AliDirectPayReceiptDao receiptDao;

	@Test
	public void getReadsTheRowMatchingTheGivenFields() {
		// Three rows are written, so a get that ignored its filter and returned the first or last
		// row would fail on the middle one.
		String[] orderNos = { UUIDUtil.getUUID(), UUIDUtil.getUUID(), UUIDUtil.getUUID() };
		for (String orderNo : orderNos) {
			WxPayLog payLog = new WxPayLog();
			payLog.setOrderNo(orderNo);
			payLog.setPrepayId("prepay-" + orderNo);
			payLogService.add(payLog);
		}
		assertEquals("prepay-" + orderNos[1], payLogService.get(ParamUtils.create("orderNo", orderNos[1])).getPrepayId());
	}

	@Test
	public void businessDoneOnlyAfterDoBusinessAndAnOrderIsClaimedOnce() {
		String orderNo = UUIDUtil.getUUID();
		business.lockTrade(orderNo);
		// The second claim on the same order number must throw, so the store has to refuse a
		// duplicate claim rather than overwrite the first one.
		assertThrows(DataAccessException.class, () -> business.lockTrade(orderNo));
		assertFalse(business.hasBusinessDone(orderNo));
		// The claim alone must not mark the order done; only doBusiness, here with trade number T1
		// and no extra parameters, is expected to set the flag.
		assertTrue(business.doBusiness(orderNo, "T1", Collections.emptyMap()));
		assertTrue(business.hasBusinessDone(orderNo));
	}

	@Test
	public void failedPaidNotifyKeepsNothing() {
		// a paid notify for an order with no pay log fails inside the bridge's transaction
		Map<String, String> notify = new HashMap<>();
		notify.put("out_trade_no", UUIDUtil.getUUID());
		notify.put("trade_status", "TRADE_SUCCESS");
		assertThrows(RuntimeException.class, () -> bridge.processBiz(notify));
		// The receipt is looked up by the same order number the notify carried; null means no
		// receipt row was kept for it.
		assertNull(receiptDao.getById(notify.get("out_trade_no")));
	}
}
