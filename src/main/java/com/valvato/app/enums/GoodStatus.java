/*
 * Goods status codes. parse returns the constant with exactly that name, or null for null or
 * unknown codes.
 */
package com.valvato.app.enums;

/**
 * 商品状态：预发布、已抢光、发货中、已发货
 */
public enum GoodStatus {
	YFB, YSX, YJZ, YJQ;

	public static GoodStatus parse(String code) {
		for (GoodStatus value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
