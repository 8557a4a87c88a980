/*
 * Inserts notification entities through one MyBatis statement.
 */
package com.quanotra.base.pay.service;

import com.quanotra.base.pay.weixin.entity.WxPayNotify;
import com.quanotra.base.pay.weixin.service.WxPayNotifyService;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service whose add stores the notification with MyBatis (mapper/WxPayNotify.xml).
 */
@Service
public class WxPayNotifyServiceImpl implements WxPayNotifyService{

	@Autowired
	private SqlSessionTemplate sqlSession;

	@Override
	public void add(WxPayNotify entity) {
		// No timestamps are set here, unlike the log services; the entity is inserted as the
		// caller built it, and nothing is returned.
		sqlSession.insert("WxPayNotify.add", entity);
	}

}
