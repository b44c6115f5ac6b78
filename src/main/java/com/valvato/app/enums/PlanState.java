/*
 * Plan state codes. parse returns the constant with exactly that name, or null for null or unknown
 * codes.
 */
package com.valvato.app.enums;

/**
 * 理财计划状态：预发布、已满额、已截止、已结清
 */
public enum PlanState {
	YFB, YSX, YJZ, YJQ;

	public static PlanState parse(String code) {
		for (PlanState value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
