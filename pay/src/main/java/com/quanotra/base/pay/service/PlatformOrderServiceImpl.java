/*
 * Records payment of platform orders through JdbcTemplate: lockTrade inserts an unpaid row,
 * doBusiness marks the row paid with the trade number, and hasBusinessDone reports whether the row
 * is paid.
 */
package com.quanotra.base.pay.service;

import com.quanotra.base.pay.PayNotifyService;
import com.quanotra.base.pay.entity.OrderPayStatus;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 平台订单的支付回调业务：每个订单的支付状态（OrderPayStatus）与交易号保存在platform_order表。
 * 支付宝的支付记录以payRespService = "platformOrderServiceImpl"指向本服务。
 */
@Service
public class PlatformOrderServiceImpl implements PayNotifyService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public boolean doBusiness(String orderId, String tradeNo, Map<String, String> paramMap) {
		// MERGE with KEY updates the row that lockTrade inserted, or inserts a row if none exists,
		// so doBusiness also works without a prior lock.
		jdbcTemplate.update("MERGE INTO platform_order (orderId, payStatus, tradeNo) KEY (orderId) VALUES (?, ?, ?)",
				orderId, OrderPayStatus.yzf.name(), tradeNo);
		return true;
	}

	@Override
	public boolean hasBusinessDone(String orderId) {
		// A row that is still at wzf counts as not done.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM platform_order WHERE orderId = ? AND payStatus = ?",
				Integer.class, orderId, OrderPayStatus.yzf.name()) > 0;
	}

	/**
	 * 插入订单行以锁定：同一订单的第二次锁定因主键冲突失败；所在事务回滚时锁定随之撤销
	 */
	@Override
	public void lockTrade(String orderId) {
		// The trade number stays null until doBusiness sets it.
		jdbcTemplate.update("INSERT INTO platform_order (orderId, payStatus) VALUES (?, ?)",
				orderId, OrderPayStatus.wzf.name());
	}

}
