/*
 * Holds one investment record as strings; title is filled only through setUserName, so whatever
 * user name is set is also what getTitle returns, and the time string is never converted here.
 */
package com.valvato.app.model;

/**
 * 投资记录（tzRecords：username 显示为标题，time 为毫秒）
 */
public class Deal {
	private String title; // username
	private String amount;
	private String time;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setUserName(String userName) {
		this.title = userName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
