/*
 * Three repayment methods that all report the same project code C from getCode.
 */
package com.valvato.app.enums;

/**
 * 财计划的三种还款方式，都属于财计划（代码 C）
 */
public enum ProjectType {
	DEBX, MYHXDQHB, YCXHBFX;

	public String getCode() {
		return "C";
	}
}
