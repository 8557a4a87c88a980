package com.quanotra.base.pay.service;

import com.quanotra.base.pay.weixin.entity.WxPayLog;
import com.quanotra.base.pay.weixin.service.WxPayLogService;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Spring service: add discards the log and get returns null for any paramMap.
 */
@Service
public class WxPayLogServiceImpl implements WxPayLogService{


	@Override
	public void add(WxPayLog wxPayLog) {
	}

	@Override
	public WxPayLog get(Map<String, Object> paramMap) {
		return null;
	}

}
