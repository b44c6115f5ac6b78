/*
 * A mutable option with an int id, a display name and a checked flag; checked starts false and
 * changes only through setChecked.
 */
package com.valvato.app.model;

/**
 * 筛选项
 */
public class SelectItem {
	private int id;
	private String name;
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
