/*
 * Holds one rush-purchase record as five strings with paired getters and setters. isSuccess is
 * text rather than a boolean, so readers must compare strings, and rushTime is kept as it is
 * passed in, with no date parsing.
 */
package com.valvato.app.model;

/**
 * 抢购记录（goodRecords）
 */
public class GoodRecord {
	private String rushTime;
	private String username;
	private String money;
	private String isSuccess;
	private String orderId;

	public String getRushTime() {
		return rushTime;
	}

	public void setRushTime(String rushTime) {
		this.rushTime = rushTime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
