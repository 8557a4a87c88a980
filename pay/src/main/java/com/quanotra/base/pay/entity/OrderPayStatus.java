/*
 * Lists four order payment states, each with a Chinese display label that the setter can change
 * for every user of the constant.
 */
package com.quanotra.base.pay.entity;

public enum OrderPayStatus {

	wzf("未支付"), yzf("已支付"), ytk("已退款"), yqx("已取消");

	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	private OrderPayStatus(String displayName) {
		this.displayName = displayName;
	}

}
