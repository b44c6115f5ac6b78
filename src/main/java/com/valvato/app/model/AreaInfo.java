/*
 * Plain holder for one area's id and name, both strings, with a getter and a setter for each.
 */
package com.valvato.app.model;

/**
 * 地区（base/areaInfo.htm 的 citys：F01 ID、F05 名称）
 */
public class AreaInfo {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
