/*
 * Keeps one delivery address as strings, settable either through the server-key setters setF01 to
 * setF05 or through named setters that write the same fields. getTitle, getSubtitle and getDetail
 * return name, phone and address, so each of those fields has two getters.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 收货地址（t6343s）：F01 ID、F02 收货人、F03 手机号、F04 详细地址、F05 是否默认（AddressType）。
 */
public class AddressItem implements Serializable {
	/**
	 * A fixed value, so the version that Java serialization checks does not change when members
	 * are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private String id; // F01
	private String name; // F02
	private String phone; // F03
	private String address; // F04
	private String defaultFlag; // F05
	/**
	 * selected has no server key and starts false until setSelected is called.
	 */
	private boolean selected;
	private String f06;
	private String f07;
	private String f08;
	private String f09;

	public String getId() {
		return id;
	}

	/**
	 * setF01 and setId write the same id, so whichever runs last wins. setF05 and setDefaultFlag
	 * share defaultFlag in the same way.
	 */
	public void setF01(String f01) {
		this.id = f01;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return name;
	}

	public void setF02(String f02) {
		this.name = f02;
	}

	public String getPhone() {
		return phone;
	}

	public String getSubtitle() {
		return phone;
	}

	public void setF03(String f03) {
		this.phone = f03;
	}

	public String getAddress() {
		return address;
	}

	public String getDetail() {
		return address;
	}

	public void setF04(String f04) {
		this.address = f04;
	}

	public String getDefaultFlag() {
		return defaultFlag;
	}

	public void setF05(String f05) {
		this.defaultFlag = f05;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setF06(String f06) {
		this.f06 = f06;
	}

	public void setF07(String f07) {
		this.f07 = f07;
	}

	public void setF08(String f08) {
		this.f08 = f08;
	}

	public void setF09(String f09) {
		this.f09 = f09;
	}
}
