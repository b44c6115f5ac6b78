/*
 * Plan status codes. fromCode returns the constant with exactly that name, or null for null or
 * unknown codes.
 */
package com.valvato.app.enums;

/**
 * 计划状态：预发布、已满额、已截止、已结清
 */
public enum PlanStatus {
	YFB, YSX, YJZ, YJQ;

	public static PlanStatus fromCode(String code) {
		for (PlanStatus value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
