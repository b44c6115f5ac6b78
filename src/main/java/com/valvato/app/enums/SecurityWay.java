/*
 * Plan protection modes with their labels. parse matches the exact constant name, and null or
 * unknown codes give null.
 */
package com.valvato.app.enums;

/**
 * 理财计划的保障方式
 */
public enum SecurityWay {
	BJBZ("本金保障"), BXBZ("本息保障");

	private final String name;

	private SecurityWay(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static SecurityWay parse(String code) {
		for (SecurityWay value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
