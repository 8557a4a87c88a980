package com.quanotra.base.pay.example;

import com.quanotra.base.pay.PayServicePool;
import com.quanotra.base.pay.entity.BaseOrder;

import java.math.BigDecimal;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Plays the platform's order code: asks PayServicePool for a PayService and calls pay.
 * Arguments: payType orderNo orderName amount arg2 [arg3] [openId]
 *   alipay: arg2 is the trade type (web, mobile, app), arg3 the callback URL
 *   wxpay:  arg2 is the pay method (NATIVE, JSAPI, APP), arg3 the channel ("app" or none)
 */
public class PayExample {

	public static void main(String[] args) {
		BaseOrder order = new BaseOrder();
		order.setOrderNo(args[1]);
		order.setOrderName(args[2]);
		order.setAmount(new BigDecimal(args[3]));
		order.setOpenId(args.length > 6 ? args[6] : null);
		order.setClientIp("127.0.0.1");
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			PayServicePool pool = context.getBean(PayServicePool.class);
			System.out.println(pool.getPayService(args[0]).pay(order, args[4], args.length > 5 ? args[5] : ""));
		}
	}
}
