/*
 * Describes one product category on the finance home page. type is a plain int with no range
 * check, title can be read through getTitle or getName, and subtitle is read only through
 * getValue. It is Serializable with a fixed serialVersionUID of 1.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 理财首页的产品分类：type 0-5（0-3 计划，4 散标，5 债权），code 为 C/L/D/Z。
 */
public class Position implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;
	private String title;
	private String subtitle;
	private String code;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
