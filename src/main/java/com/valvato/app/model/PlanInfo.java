/*
 * Represents one featured plan, filled by F-key setters or by name-based setters that write the
 * same fields. For example, setF05 and setEarningsRate both write earningsRate, so the later call
 * wins. Every value stays a string with no parsing, so callers must convert amounts, rates and
 * times themselves. state has three writers: setF06, setState and setStatus. From f19 onward, the
 * fields are stored, but only some of them have getters. It is Serializable with a fixed
 * serialVersionUID of 1.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 优选理财计划（yxlc）。F 键与名称的对应：F01 planId、F02 标题、F03 融资金额、F04 剩余金额、F05 年化收益率、
 * F06 状态（PlanState）、F07 满额用时（秒）、F08 发售时间、F09 截止时间、F10 期限、F11 锁定期结束时间（毫秒）、
 * F13 收益方式（EarningsWay）、F14 加入费率、F15 服务费率、F16 退出费率、F17 计划介绍、F18 投资金额、F20 保障方式（SecurityWay）。
 */
public class PlanInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String planId; // F01
	private String title; // F02
	private String financingAmount; // F03
	private String remainingAmount; // F04
	private String earningsRate; // F05
	private String state; // F06
	private String fullTime; // F07
	private String saleStartTime; // F08
	private String saleEndTime; // F09
	private String timeLimit; // F10
	private String lockEndTime; // F11
	private String earningsWay; // F13
	private String joinRate; // F14
	private String serviceRate; // F15
	private String exitRate; // F16
	private String introduction; // F17
	private String investmentAmount; // F18
	private String securityWay; // F20
	private String currentTime;
	/**
	 * No F-key setter writes progress, so it stays null unless setProgress is called.
	 */
	private String progress; // proess
	private String f19;
	private String f22;
	private String f23;
	private String f24;
	private String bidTypeName;
	private String name;
	private String addMoney;
	private String rate;
	private String jkTime;
	private String sysj;
	private String jindu;
	private String type;
	private String notMoney;
	private String monthMoney;
	private String num;
	private String nextDay;
	private String money;
	private String takeMoney;
	private String endTime;

	/**
	 * planId can come from setF01 or setPlanId; for example, setF01("7") followed by
	 * setPlanId("8") makes getPlanId return "8".
	 */
	public String getPlanId() {
		return planId;
	}

	public void setF01(String f01) {
		this.planId = f01;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getTitle() {
		return title;
	}

	public void setF02(String f02) {
		this.title = f02;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFinancingAmount() {
		return financingAmount;
	}

	public void setF03(String f03) {
		this.financingAmount = f03;
	}

	public void setFinancingAmount(String financingAmount) {
		this.financingAmount = financingAmount;
	}

	public String getRemainingAmount() {
		return remainingAmount;
	}

	public void setF04(String f04) {
		this.remainingAmount = f04;
	}

	public void setRemainingAmount(String remainingAmount) {
		this.remainingAmount = remainingAmount;
	}

	public String getEarningsRate() {
		return earningsRate;
	}

	public void setF05(String f05) {
		this.earningsRate = f05;
	}

	public void setEarningsRate(String earningsRate) {
		this.earningsRate = earningsRate;
	}

	/**
	 * Three setters feed state, so when both a status key and F06 are given, the setter that runs
	 * last decides the value.
	 */
	public String getState() {
		return state;
	}

	public void setF06(String f06) {
		this.state = f06;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStatus(String status) {
		this.state = status;
	}

	/**
	 * fullTime is kept as the raw seconds string; for example, "3600" stays "3600" and is not
	 * converted to hours.
	 */
	public String getFullTime() {
		return fullTime;
	}

	public void setF07(String f07) {
		this.fullTime = f07;
	}

	public void setFullTime(String fullTime) {
		this.fullTime = fullTime;
	}

	public String getSaleStartTime() {
		return saleStartTime;
	}

	public void setF08(String f08) {
		this.saleStartTime = f08;
	}

	public void setSaleStartTime(String saleStartTime) {
		this.saleStartTime = saleStartTime;
	}

	public String getSaleEndTime() {
		return saleEndTime;
	}

	public void setF09(String f09) {
		this.saleEndTime = f09;
	}

	public void setSaleEndTime(String saleEndTime) {
		this.saleEndTime = saleEndTime;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	/**
	 * getTime returns timeLimit, not a timestamp; the sale and lock times have their own getters.
	 */
	public String getTime() {
		return timeLimit;
	}

	public void setF10(String f10) {
		this.timeLimit = f10;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getLockEndTime() {
		return lockEndTime;
	}

	public void setF11(String f11) {
		this.lockEndTime = f11;
	}

	public void setLockEndTime(String lockEndTime) {
		this.lockEndTime = lockEndTime;
	}

	/**
	 * earningsWay and securityWay keep the raw codes; no lookup of their meaning is made here.
	 */
	public String getEarningsWay() {
		return earningsWay;
	}

	public void setF13(String f13) {
		this.earningsWay = f13;
	}

	public void setEarningsWay(String earningsWay) {
		this.earningsWay = earningsWay;
	}

	/**
	 * The join, service and exit rates are independent strings, and none is combined with
	 * earningsRate in this class.
	 */
	public String getJoinRate() {
		return joinRate;
	}

	public void setF14(String f14) {
		this.joinRate = f14;
	}

	public void setJoinRate(String joinRate) {
		this.joinRate = joinRate;
	}

	public String getServiceRate() {
		return serviceRate;
	}

	public void setF15(String f15) {
		this.serviceRate = f15;
	}

	public void setServiceRate(String serviceRate) {
		this.serviceRate = serviceRate;
	}

	public String getExitRate() {
		return exitRate;
	}

	public void setF16(String f16) {
		this.exitRate = f16;
	}

	public void setExitRate(String exitRate) {
		this.exitRate = exitRate;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setF17(String f17) {
		this.introduction = f17;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getInvestmentAmount() {
		return investmentAmount;
	}

	public void setF18(String f18) {
		this.investmentAmount = f18;
	}

	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

	public String getSecurityWay() {
		return securityWay;
	}

	public void setF20(String f20) {
		this.securityWay = f20;
	}

	public void setSecurityWay(String securityWay) {
		this.securityWay = securityWay;
	}

	/**
	 * currentTime is set only by name, never from an F key, and is returned unchanged.
	 */
	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	/**
	 * f19 and f22 to f24 have only setters: they are stored, but no getter exposes them.
	 */
	public void setF19(String f19) {
		this.f19 = f19;
	}

	public void setF22(String f22) {
		this.f22 = f22;
	}

	public void setF23(String f23) {
		this.f23 = f23;
	}

	public void setF24(String f24) {
		this.f24 = f24;
	}

	/**
	 * bidTypeName, jkTime, type, monthMoney, num and money also have only setters, while name,
	 * addMoney, rate, sysj, jindu, notMoney, nextDay, takeMoney and endTime have getters below.
	 */
	public void setBidTypeName(String bidTypeName) {
		this.bidTypeName = bidTypeName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddMoney(String addMoney) {
		this.addMoney = addMoney;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setJkTime(String jkTime) {
		this.jkTime = jkTime;
	}

	public void setSysj(String sysj) {
		this.sysj = sysj;
	}

	public void setJindu(String jindu) {
		this.jindu = jindu;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNotMoney(String notMoney) {
		this.notMoney = notMoney;
	}

	public void setMonthMoney(String monthMoney) {
		this.monthMoney = monthMoney;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setNextDay(String nextDay) {
		this.nextDay = nextDay;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setTakeMoney(String takeMoney) {
		this.takeMoney = takeMoney;
	}

	/**
	 * endTime is separate from saleEndTime, and setF09 does not touch it, so getEndTime and
	 * getSaleEndTime can return different values.
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getName() {
		return name;
	}

	public String getAddMoney() {
		return addMoney;
	}

	/**
	 * getRate reads the rate field, which is separate from the earningsRate filled by F05.
	 */
	public String getRate() {
		return rate;
	}

	public String getSysj() {
		return sysj;
	}

	public String getJindu() {
		return jindu;
	}

	public String getNotMoney() {
		return notMoney;
	}

	public String getNextDay() {
		return nextDay;
	}

	public String getTakeMoney() {
		return takeMoney;
	}

	public String getEndTime() {
		return endTime;
	}
}
