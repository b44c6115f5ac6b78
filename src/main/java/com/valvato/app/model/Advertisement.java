/*
 * Holds one advertisement's F01, F03, F04 and F11 values and a download link, all as strings. Of
 * these, only f03 and downloadUrl have getters.
 */
package com.valvato.app.model;

/**
 * 广告（advertisements：F01、F03、F04、downloadUrl、F11）
 */
public class Advertisement {
	private String f01;
	private String f03;
	private String f04;
	private String downloadUrl;
	private String f11;

	public void setF01(String f01) {
		this.f01 = f01;
	}

	public String getF03() {
		return f03;
	}

	public void setF03(String f03) {
		this.f03 = f03;
	}

	public void setF04(String f04) {
		this.f04 = f04;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setF11(String f11) {
		this.f11 = f11;
	}
}
