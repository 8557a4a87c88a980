/*
 * Stores pay log records with both timestamps set to the insert moment, and reads one back by the
 * criteria in a map.
 */
package com.quanotra.base.pay.service;

import com.quanotra.base.pay.weixin.entity.WxPayLog;
import com.quanotra.base.pay.weixin.service.WxPayLogService;

import java.util.Date;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service: add stores the log and get reads the one matching paramMap, with MyBatis
 * (mapper/WxPayLog.xml).
 */
@Service
public class WxPayLogServiceImpl implements WxPayLogService{

	@Autowired
	private SqlSessionTemplate sqlSession;

	@Override
	public void add(WxPayLog wxPayLog) {
		// Both timestamps get the same instant, as separate Date objects.
		Date now = new Date();
		wxPayLog.setDateCreated(now);
		wxPayLog.setLastUpdated(new Date(now.getTime()));
		sqlSession.insert("WxPayLog.add", wxPayLog);
	}

	@Override
	public WxPayLog get(Map<String, Object> paramMap) {
		// Returns null when nothing matches; more than one match makes selectOne throw.
		return sqlSession.selectOne("WxPayLog.get", paramMap);
	}

}
