/*
 * Collects one user's profile, account totals and verification data, all as strings, through
 * setters named after the server's keys and getters named for the app. Several getters are aliases
 * that return the same field. Two keys from different answers land in one field, so the value read
 * is whatever setter ran last. Nothing is parsed here: TabBarView, for example, turns unreadCount
 * into a number with StringUtils.toInt, which gives 0 for null.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 用户信息（getMyInfo.htm 的 userInfo / userRzInfo，getUserInfo.htm 的 userInfo）。
 * 服务端键：userInfo.F01 用户ID、F02 用户名、F04 手机号（11位）、F12 头像路径（如 "/upload/a.png"）；
 * getUserInfo.htm 的 F03 为可用余额；userRzInfo.F03 真实姓名、F04 身份证号、F05 认证状态（TG 为认证通过）。
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId; // F01
	private String username; // F02
	private String phone; // F04
	private String avatar; // F12
	/**
	 * Written by both setZhye and setF03, and read by getBalance, getAvailableBalance and
	 * getRemainingAmount.
	 */
	private String balance; // 账户余额 zhye
	private String totalEarnings; // 总收益 zsy
	private String backAmount; // 待收本金 dsbj
	private String backEarnings; // 待收利息 dslx
	private String receivedAmount; // 已收本金 ysbj
	private String receivedEarnings; // 已收利息 yslx
	private String freezeAmount; // 冻结金额 djje
	private String totalAssets; // 资产总值 zzc
	private String realName; // userRzInfo.F03
	private String idCard; // userRzInfo.F04
	private String authStatus; // userRzInfo.F05
	private String unreadCount; // 未读消息数 unReadCount
	private String bankCardCount;
	private String f05;
	private String f06;
	private String f07;
	private String f09;
	private String f14;
	private String f15;
	private String f16;
	private String age;
	private String yxzc;
	private String sbzc;
	private String aqdj;

	public String getUserId() {
		return userId;
	}

	public void setF01(String f01) {
		this.userId = f01;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Alias of getUsername.
	 */
	public String getUserName() {
		return username;
	}

	public void setF02(String f02) {
		this.username = f02;
	}

	public String getPhone() {
		return phone;
	}

	public void setF04(String f04) {
		this.phone = f04;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setF12(String f12) {
		this.avatar = f12;
	}

	public String getBalance() {
		return balance;
	}

	/**
	 * Both this and getRemainingAmount return balance, which holds whichever of zhye or F03 was
	 * set last; for example, setZhye("100") followed by setF03("80") yields "80".
	 */
	public String getAvailableBalance() {
		return balance;
	}

	public String getRemainingAmount() {
		return balance;
	}

	public void setZhye(String zhye) {
		this.balance = zhye;
	}

	/**
	 * The F03 of getUserInfo.htm lands in balance and overwrites any zhye value stored earlier.
	 */
	public void setF03(String f03) {
		this.balance = f03;
	}

	public String getTotalEarnings() {
		return totalEarnings;
	}

	/**
	 * Alias of getTotalEarnings.
	 */
	public String getFinancialIncome() {
		return totalEarnings;
	}

	public void setZsy(String zsy) {
		this.totalEarnings = zsy;
	}

	public String getBackAmount() {
		return backAmount;
	}

	/**
	 * Returns backAmount, the same value as getBackAmount.
	 */
	public String getInvestedAmount() {
		return backAmount;
	}

	public void setDsbj(String dsbj) {
		this.backAmount = dsbj;
	}

	public String getBackEarnings() {
		return backEarnings;
	}

	public void setDslx(String dslx) {
		this.backEarnings = dslx;
	}

	public String getReceivedAmount() {
		return receivedAmount;
	}

	public void setYsbj(String ysbj) {
		this.receivedAmount = ysbj;
	}

	public String getReceivedEarnings() {
		return receivedEarnings;
	}

	public void setYslx(String yslx) {
		this.receivedEarnings = yslx;
	}

	public String getFreezeAmount() {
		return freezeAmount;
	}

	/**
	 * Alias of getFreezeAmount.
	 */
	public String getFrozenAmount() {
		return freezeAmount;
	}

	public void setDjje(String djje) {
		this.freezeAmount = djje;
	}

	public String getTotalAssets() {
		return totalAssets;
	}

	public void setZzc(String zzc) {
		this.totalAssets = zzc;
	}

	public String getRealName() {
		return realName;
	}

	/**
	 * setRzF03 to setRzF05 take the verification answer's F03 to F05 and keep them apart from
	 * setF03, setF04 and setF05, which take the user answer's keys.
	 */
	public void setRzF03(String rzF03) {
		this.realName = rzF03;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setRzF04(String rzF04) {
		this.idCard = rzF04;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	/**
	 * authStatus keeps the raw code; AccountType.fromCode maps it to a constant and returns null
	 * for any other text.
	 */
	public void setRzF05(String rzF05) {
		this.authStatus = rzF05;
	}

	public String getUnreadCount() {
		return unreadCount;
	}

	/**
	 * getUnreadCount, getUnReadCount and getMessageCount all return the same field.
	 */
	public String getUnReadCount() {
		return unreadCount;
	}

	public String getMessageCount() {
		return unreadCount;
	}

	/**
	 * Both spellings of the key write unreadCount, so whichever arrives last wins.
	 */
	public void setUnReadCount(String unReadCount) {
		this.unreadCount = unReadCount;
	}

	public void setUnreadCount(String unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getBankCardCount() {
		return bankCardCount;
	}

	public void setBankCardCount(String bankCardCount) {
		this.bankCardCount = bankCardCount;
	}

	/**
	 * This setter and the ones below it only store their values; no getter in this class returns
	 * them.
	 */
	public void setF05(String f05) {
		this.f05 = f05;
	}

	public void setF06(String f06) {
		this.f06 = f06;
	}

	public void setF07(String f07) {
		this.f07 = f07;
	}

	public void setF09(String f09) {
		this.f09 = f09;
	}

	public void setF14(String f14) {
		this.f14 = f14;
	}

	public void setF15(String f15) {
		this.f15 = f15;
	}

	public void setF16(String f16) {
		this.f16 = f16;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setYxzc(String yxzc) {
		this.yxzc = yxzc;
	}

	public void setSbzc(String sbzc) {
		this.sbzc = sbzc;
	}

	public void setAqdj(String aqdj) {
		this.aqdj = aqdj;
	}
}
