package com.quanotra.base.pay.service;

import com.quanotra.base.pay.weixin.entity.WxPayNotify;
import com.quanotra.base.pay.weixin.service.WxPayNotifyService;

import org.springframework.stereotype.Service;

/**
 * Spring service whose add ignores the notification it is given, including null.
 */
@Service
public class WxPayNotifyServiceImpl implements WxPayNotifyService{

	@Override
	public void add(WxPayNotify entity) {
		
	}

}
