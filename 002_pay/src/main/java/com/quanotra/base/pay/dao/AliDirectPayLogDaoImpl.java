package com.quanotra.base.pay.dao;

import com.quanotra.base.pay.ali.dao.AliDirectPayLogDao;
import com.quanotra.base.pay.ali.entity.AliDirectPayLog;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Spring repository bean; every method returns null without storing or reading anything, so
 * callers always receive null.
 */
@Repository
public class AliDirectPayLogDaoImpl implements AliDirectPayLogDao {

	@Override
	public AliDirectPayLog add(AliDirectPayLog entity) {
		return null;
	}

	@Override
	public AliDirectPayLog update(AliDirectPayLog entity) {
		return null;
	}

	@Override
	public AliDirectPayLog getById(String id) {
		return null;
	}

	@Override
	public AliDirectPayLog get(Map<String, Object> paramMap) {
		return null;
	}

}
