/*
 * Version data filled through setters named after the server keys F01 to F09. Only the value given
 * to setF05 can be read back, through getDownloadUrl; the rest are stored without getters. Nothing
 * is checked, so downloadUrl stays null until setF05 runs.
 */
package com.valvato.app.model;

/**
 * 版本信息（t5129：F05 为安装包下载地址）
 */
public class UpdateInfo {
	private String downloadUrl; // F05
	private String f01;
	private String f02;
	private String f03;
	private String f04;
	private String f06;
	private String f07;
	private String f08;
	private String f09;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setF05(String f05) {
		this.downloadUrl = f05;
	}

	public void setF01(String f01) {
		this.f01 = f01;
	}

	public void setF02(String f02) {
		this.f02 = f02;
	}

	public void setF03(String f03) {
		this.f03 = f03;
	}

	public void setF04(String f04) {
		this.f04 = f04;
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
