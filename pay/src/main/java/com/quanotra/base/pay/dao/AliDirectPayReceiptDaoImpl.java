/*
 * Writes and reads notify receipt rows through named MyBatis statements, setting timestamps before
 * each write and returning the caller's own entity rather than a fresh copy.
 */
package com.quanotra.base.pay.dao;

import com.quanotra.base.pay.ali.dao.AliDirectPayReceiptDao;
import com.quanotra.base.pay.ali.entity.AliDirectPayReceipt;

import java.util.Date;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean; stores and reads notify receipts with MyBatis
 * (mapper/AliDirectPayReceipt.xml), one per order id.
 */
@Repository
public class AliDirectPayReceiptDaoImpl implements AliDirectPayReceiptDao {

	@Autowired
	private SqlSessionTemplate sqlSession;

	@Override
	public AliDirectPayReceipt add(AliDirectPayReceipt entity) {
		// dateCreated and lastUpdated hold the same instant but are given separate Date objects,
		// since Date is mutable.
		Date now = new Date();
		entity.setDateCreated(now);
		entity.setLastUpdated(new Date(now.getTime()));
		sqlSession.insert("AliDirectPayReceipt.add", entity);
		return entity;
	}

	@Override
	public AliDirectPayReceipt update(AliDirectPayReceipt entity) {
		entity.setLastUpdated(new Date());
		// The affected-row count is not checked, so the entity comes back whether or not a row
		// matched.
		sqlSession.update("AliDirectPayReceipt.update", entity);
		return entity;
	}

	@Override
	public AliDirectPayReceipt getById(String id) {
		return sqlSession.selectOne("AliDirectPayReceipt.getById", id);
	}

	@Override
	public AliDirectPayReceipt get(Map<String, Object> paramMap) {
		// paramMap supplies the mapper's parameters; no match gives null, and more than one
		// matching row makes selectOne throw.
		return sqlSession.selectOne("AliDirectPayReceipt.get", paramMap);
	}

}
