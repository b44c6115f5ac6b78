/*
 * Holds one income/expense detail row as plain strings, each written and read only through its own
 * setter and getter, so nothing here parses, checks or converts a value.
 */
package com.valvato.app.model;

/**
 * 收支明细（budgetDetails）
 */
public class BudgetDetail {
	private String f01;
	private String f05;
	private String f06;
	private String f07;
	private String f09;
	/**
	 * typeName is the only field with a descriptive name; the five f fields are stored exactly as
	 * they are passed in.
	 */
	private String typeName;

	public String getF01() {
		return f01;
	}

	public void setF01(String f01) {
		this.f01 = f01;
	}

	public String getF05() {
		return f05;
	}

	public void setF05(String f05) {
		this.f05 = f05;
	}

	public String getF06() {
		return f06;
	}

	public void setF06(String f06) {
		this.f06 = f06;
	}

	public String getF07() {
		return f07;
	}

	public void setF07(String f07) {
		this.f07 = f07;
	}

	public String getF09() {
		return f09;
	}

	public void setF09(String f09) {
		this.f09 = f09;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
