package com.quanotra.base.pay.dao;

import com.quanotra.base.pay.ali.dao.AliDirectPayReceiptDao;
import com.quanotra.base.pay.ali.entity.AliDirectPayReceipt;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Spring repository bean whose add, update, getById and get return null for any input; nothing is
 * persisted.
 */
@Repository
public class AliDirectPayReceiptDaoImpl implements AliDirectPayReceiptDao {

	@Override
	public AliDirectPayReceipt add(AliDirectPayReceipt entity) {
		return null;
	}

	@Override
	public AliDirectPayReceipt update(AliDirectPayReceipt entity) {
		return null;
	}

	@Override
	public AliDirectPayReceipt getById(String id) {
		return null;
	}

	@Override
	public AliDirectPayReceipt get(Map<String, Object> paramMap) {
		return null;
	}

}
