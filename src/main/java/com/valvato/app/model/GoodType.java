/*
 * Holds one goods category. Only f01 and f02 have getters, so f03 to f06 are stored but cannot be
 * read back through this class, and every value stays a string.
 */
package com.valvato.app.model;

/**
 * 商品分类（t6822s：F02 名称）
 */
public class GoodType {
	private String f01; // ID
	private String f02; // 名称
	private String f03;
	private String f04;
	private String f05;
	private String f06;

	public String getF01() {
		return f01;
	}

	public void setF01(String f01) {
		this.f01 = f01;
	}

	public String getF02() {
		return f02;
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
}
