/*
 * Writes and reads pay log rows through named MyBatis statements, setting timestamps before each
 * write and returning the caller's own entity object.
 */
package com.quanotra.base.pay.dao;

import com.quanotra.base.pay.ali.dao.AliDirectPayLogDao;
import com.quanotra.base.pay.ali.entity.AliDirectPayLog;

import java.util.Date;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean; stores and reads pay logs with MyBatis (mapper/AliDirectPayLog.xml).
 */
@Repository
public class AliDirectPayLogDaoImpl implements AliDirectPayLogDao {

	@Autowired
	private SqlSessionTemplate sqlSession;

	@Override
	public AliDirectPayLog add(AliDirectPayLog entity) {
		// Both timestamps take one instant, but lastUpdated gets its own Date so the two fields
		// aren't handed the same mutable object.
		Date now = new Date();
		entity.setDateCreated(now);
		entity.setLastUpdated(new Date(now.getTime()));
		sqlSession.insert("AliDirectPayLog.add", entity);
		return entity;
	}

	@Override
	public AliDirectPayLog update(AliDirectPayLog entity) {
		// Only lastUpdated is refreshed; dateCreated keeps whatever value the entity already
		// holds.
		entity.setLastUpdated(new Date());
		sqlSession.update("AliDirectPayLog.update", entity);
		return entity;
	}

	@Override
	public AliDirectPayLog getById(String id) {
		// selectOne yields null when no row matches and throws when several do.
		return sqlSession.selectOne("AliDirectPayLog.getById", id);
	}

	@Override
	public AliDirectPayLog get(Map<String, Object> paramMap) {
		return sqlSession.selectOne("AliDirectPayLog.get", paramMap);
	}

}
