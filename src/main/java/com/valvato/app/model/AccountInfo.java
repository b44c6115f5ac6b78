/*
 * Holds the account record's F01 to F07 values as strings. f01 can be read under two names, getF01
 * and getBalance, which return the same field.
 */
package com.valvato.app.model;

/**
 * 账户信息（accountInfo：F01 可用余额）
 */
public class AccountInfo {
	private String f01; // 可用余额
	private String f02;
	private String f03;
	private String f04;
	private String f05;
	private String f06;
	private String f07;

	public String getF01() {
		return f01;
	}

	public String getBalance() {
		return f01;
	}

	public void setF01(String f01) {
		this.f01 = f01;
	}

	public void setF02(String f02) {
		this.f02 = f02;
	}

	public void setF03(String f03) {
		this.f03 = f03;
	}

	public void setF04(String f04) {
		this.f04 = f04;
	}

	public void setF05(String f05) {
		this.f05 = f05;
	}

	public void setF06(String f06) {
		this.f06 = f06;
	}

	public void setF07(String f07) {
		this.f07 = f07;
	}
}
