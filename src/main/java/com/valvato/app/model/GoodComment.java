/*
 * Holds one product review. The F05 rating is an int, so it is 0 if never set, while the string
 * fields stay null; goodsName can be set but has no getter.
 */
package com.valvato.app.model;

/**
 * 商品评价（result：F06、name、F05 评分、F04、goodsName）
 */
public class GoodComment {
	private int f05;
	private String f04;
	private String f06;
	private String name;
	private String goodsName;

	public int getF05() {
		return f05;
	}

	public void setF05(int f05) {
		this.f05 = f05;
	}

	public String getF04() {
		return f04;
	}

	public void setF04(String f04) {
		this.f04 = f04;
	}

	public String getF06() {
		return f06;
	}

	public void setF06(String f06) {
		this.f06 = f06;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
