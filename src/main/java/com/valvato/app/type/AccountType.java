/*
 * fromCode matches constant names exactly and case-sensitively, and returns null for an unknown or
 * null code.
 */
package com.valvato.app.type;

/**
 * 实名认证状态：认证通过、认证中、未认证
 */
public enum AccountType {
	TG, RZZ, WRZ;

	public static AccountType fromCode(String code) {
		for (AccountType value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
