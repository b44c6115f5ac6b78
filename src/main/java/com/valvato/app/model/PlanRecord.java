/*
 * Holds one record of a user joining a plan. All seven values can be set, but only f01, f04, f05
 * and username can be read back, so f02, f03 and f06 are stored without a getter. Values stay
 * strings exactly as passed in.
 */
package com.valvato.app.model;

/**
 * 理财计划的加入记录（planRecords：F01-F06、username）
 */
public class PlanRecord {
	private String f01;
	private String f02;
	private String f03;
	private String f04;
	private String f05;
	private String f06;
	private String username;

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

	public void setUsername(String username) {
		this.username = username;
	}

	public String getF01() {
		return f01;
	}

	public String getF04() {
		return f04;
	}

	public String getF05() {
		return f05;
	}

	public String getUsername() {
		return username;
	}
}
