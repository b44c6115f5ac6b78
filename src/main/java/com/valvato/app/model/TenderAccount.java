/*
 * Keeps an account's investment figures as strings exactly as they are set: nothing here parses or
 * checks them, so null or non-numeric text passes through unchanged. jrsy, tzzje, yzzje, yxzc and
 * sbzc have both getters and setters, while yxjrsy, yxyz, sbjrsy and sbyz have setters only.
 */
package com.valvato.app.model;

/**
 * 理财账户统计（tenderAccount）
 */
public class TenderAccount {
	private String jrsy; // 今日收益
	private String tzzje; // 投资总金额
	private String yzzje; // 已赚总金额
	private String yxzc; // 优选资产
	private String sbzc; // 散标资产
	private String yxjrsy;
	private String yxyz;
	private String sbjrsy;
	private String sbyz;

	public String getJrsy() {
		return jrsy;
	}

	public void setJrsy(String jrsy) {
		this.jrsy = jrsy;
	}

	public String getTzzje() {
		return tzzje;
	}

	public void setTzzje(String tzzje) {
		this.tzzje = tzzje;
	}

	public String getYzzje() {
		return yzzje;
	}

	public void setYzzje(String yzzje) {
		this.yzzje = yzzje;
	}

	public String getYxzc() {
		return yxzc;
	}

	public void setYxzc(String yxzc) {
		this.yxzc = yxzc;
	}

	public String getSbzc() {
		return sbzc;
	}

	public void setSbzc(String sbzc) {
		this.sbzc = sbzc;
	}

	public void setYxjrsy(String yxjrsy) {
		this.yxjrsy = yxjrsy;
	}

	public void setYxyz(String yxyz) {
		this.yxyz = yxyz;
	}

	public void setSbjrsy(String sbjrsy) {
		this.sbjrsy = sbjrsy;
	}

	public void setSbyz(String sbyz) {
		this.sbyz = sbyz;
	}
}
