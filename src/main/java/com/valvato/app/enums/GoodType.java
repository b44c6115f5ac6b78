/*
 * Goods categories, each holding a numeric code string and a Chinese label that getName returns.
 */
package com.valvato.app.enums;

/**
 * 商品分类，代码与商城顶部分类标签的代码（ShopFragment.goodTypeCodes）一致
 */
public enum GoodType {
	SJSM("1", "手机数码"), DNBG("2", "电脑办公"), MZGH("3", "美妆个护"), JYDQ("4", "家用电器"),
	FSXB("7", "服饰箱包"), SPSX("8", "食品生鲜"), MYWJ("578", "母婴玩具"), YDHW("583", "运动户外");

	private final String code;
	private final String name;

	private GoodType(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static GoodType parse(String code) {
		for (GoodType value : values()) {
			// Unlike the other lookups, this matches the numeric code rather than the constant
			// name, so parse("578") gives MYWJ and parse("MYWJ") gives null.
			if (value.code.equals(code)) {
				return value;
			}
		}
		return null;
	}
}
