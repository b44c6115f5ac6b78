/*
 * Earnings methods, each pairing its code name with a Chinese label. parse looks a code up by
 * exact constant name and returns null when nothing matches.
 */
package com.valvato.app.enums;

/**
 * 理财计划的收益方式，代码与还款方式相同
 */
public enum EarningsWay {
	DEBX("等额本息"), DEBJ("等额本金"), MYFX("每月付息"), MYHXDQHB("每月还息到期还本"), YCFQ("一次付清"),
	YCXHBFX("一次性还本付息");

	private final String name;

	private EarningsWay(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static EarningsWay parse(String code) {
		for (EarningsWay value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
