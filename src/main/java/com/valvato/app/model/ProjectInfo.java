/*
 * Represents one plan, filled from list or detail data through F-key setters or from the user's
 * plan list through name-based setters. Many setters and getters share fields, and two setters
 * write several fields at once: setType writes status, type and projectType, while setF13 writes
 * projectType and repayMethod. The order of calls therefore decides what each getter returns. All
 * values stay strings, so rates, amounts and dates are not parsed here, and several fields from
 * f20 on have only setters.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 理财计划（类型 0-3）。financial/list.htm、detail.htm 的 planInfo(s) 按 F 键下发：
 * F01 ID、F02 名称、F03 融资金额、F04 剩余可投金额、F05 年化利率（小数）、F06 状态（PlanStatus）、
 * F07 计划类型（"1"-"4"，"4" 为连计划）、F08 发布时间（毫秒）、F09 截止时间（毫秒）、F10 期限（月）、F11 期限（天）、
 * F13 还款方式（DEBX、YCXHBFX 等）、F14 加息利率、F15 续投利率、F16 期限单位（"S" 为按天）、F17 起投金额、
 * F18 计划总额、F19 开始日期（文本）；millonEarning 为购买记录页显示的收益文字。
 * 用户的计划列表（userProject.htm）按名称下发：type 同时是列表的类型和持有列表的状态（"4" 可退出），
 * earningsWay 为还款方式，isDay 为期限单位。
 */
public class ProjectInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id; // F01 / id
	private String title; // F02 / title
	private String targetAmount; // F03
	/**
	 * amount holds the remaining investable amount when set through setF04 but the purchase amount
	 * when set through setBuyMoney; getAmount and getRemainingAmount both return whichever was
	 * written last.
	 */
	private String amount; // F04 / buyMoney
	private String rate; // F05
	private String status; // F06 / type
	private String type; // F07 / type
	private String projectType; // F13 / type
	private String publishTime; // F08
	private String endTime; // F09
	private String periodMonths; // F10 / jkTime
	private String periodDays; // F11 / loanDay
	private String repayMethod; // F13 / earningsWay
	private String extraRate; // F14
	private String reinvestRate; // F15
	private String periodUnit; // F16 / isDay
	private String minAmount; // F17
	private String totalAmount; // F18
	private String startDate; // F19
	private String typeName; // bidTypeName
	private String currentTime;
	private String progress; // proess / jindu
	private String investmentNumber;
	private String rateText; // millonEarning
	private String investAmount; // buyAmount
	private String interest; // earnedAmount
	private String investTime; // endDate
	private String f20;
	private String f22;
	private String f23;
	private String f24;
	private String f25;
	private String f26;
	private String f27;
	private String f28;
	private String f29;
	private String monthMoney;
	private String notMoney;
	private String num;
	private String nextDay;
	private String txAmount;
	private String sysj;
	private String recyclingAmount;

	public String getId() {
		return id;
	}

	public void setF01(String f01) {
		this.id = f01;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public void setF02(String f02) {
		this.title = f02;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetAmount() {
		return targetAmount;
	}

	public void setF03(String f03) {
		this.targetAmount = f03;
	}

	public String getAmount() {
		return amount;
	}

	public String getRemainingAmount() {
		return amount;
	}

	public void setF04(String f04) {
		this.amount = f04;
	}

	public void setBuyMoney(String buyMoney) {
		this.amount = buyMoney;
	}

	/**
	 * getRate, getAnnualRate and getYearRate all return the same F05 string; for example, "0.12"
	 * comes back unchanged rather than as a percent.
	 */
	public String getRate() {
		return rate;
	}

	public String getAnnualRate() {
		return rate;
	}

	public String getYearRate() {
		return rate;
	}

	public void setF05(String f05) {
		this.rate = f05;
	}

	public String getStatus() {
		return status;
	}

	public void setF06(String f06) {
		this.status = f06;
	}

	/**
	 * setType overwrites three fields at once. For example, setF07("4") then setType("2") makes
	 * getType, getStatus and getProjectType all return "2". If setType runs first, a later setF07
	 * changes only type, so status and type can then differ.
	 */
	public void setType(String type) {
		this.status = type;
		this.type = type;
		this.projectType = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * getPlanType and getRepayType both return type, not repayMethod; the repayment method is read
	 * through getRepayMethod or getRepayMode.
	 */
	public String getPlanType() {
		return type;
	}

	public String getRepayType() {
		return type;
	}

	public void setF07(String f07) {
		this.type = f07;
	}

	public String getProjectType() {
		return projectType;
	}

	/**
	 * After setF13("DEBX"), both getProjectType and getRepayMethod return "DEBX" until setType or
	 * setEarningsWay overwrites one of them.
	 */
	public void setF13(String f13) {
		this.projectType = f13;
		this.repayMethod = f13;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setF08(String f08) {
		this.publishTime = f08;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setF09(String f09) {
		this.endTime = f09;
	}

	/**
	 * Three getters read periodMonths, written by setF10 or setJkTime. periodDays is a separate
	 * field, and this class never checks periodUnit to choose between the two.
	 */
	public String getPeriodMonths() {
		return periodMonths;
	}

	public String getTermMonths() {
		return periodMonths;
	}

	public String getPeriod() {
		return periodMonths;
	}

	public void setF10(String f10) {
		this.periodMonths = f10;
	}

	public void setJkTime(String jkTime) {
		this.periodMonths = jkTime;
	}

	public String getPeriodDays() {
		return periodDays;
	}

	public String getTermDays() {
		return periodDays;
	}

	public void setF11(String f11) {
		this.periodDays = f11;
	}

	public void setLoanDay(String loanDay) {
		this.periodDays = loanDay;
	}

	public String getRepayMethod() {
		return repayMethod;
	}

	public String getRepayMode() {
		return repayMethod;
	}

	/**
	 * setEarningsWay changes only repayMethod and leaves projectType as it was.
	 */
	public void setEarningsWay(String earningsWay) {
		this.repayMethod = earningsWay;
	}

	public String getExtraRate() {
		return extraRate;
	}

	public String getFloatRate() {
		return extraRate;
	}

	public void setF14(String f14) {
		this.extraRate = f14;
	}

	public String getReinvestRate() {
		return reinvestRate;
	}

	public void setF15(String f15) {
		this.reinvestRate = f15;
	}

	/**
	 * getPeriodUnit, getTermType and getStage all return the F16 or isDay value unchanged; for
	 * example, "S" stays "S" and is not turned into a flag.
	 */
	public String getPeriodUnit() {
		return periodUnit;
	}

	public String getTermType() {
		return periodUnit;
	}

	public String getStage() {
		return periodUnit;
	}

	public void setF16(String f16) {
		this.periodUnit = f16;
	}

	public void setIsDay(String isDay) {
		this.periodUnit = isDay;
	}

	public String getMinAmount() {
		return minAmount;
	}

	public void setF17(String f17) {
		this.minAmount = f17;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setF18(String f18) {
		this.totalAmount = f18;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setF19(String f19) {
		this.startDate = f19;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setBidTypeName(String bidTypeName) {
		this.typeName = bidTypeName;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * progress can be written by setProgress or setJindu, and the last call wins.
	 */
	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setJindu(String jindu) {
		this.progress = jindu;
	}

	public String getInvestmentNumber() {
		return investmentNumber;
	}

	public void setInvestmentNumber(String investmentNumber) {
		this.investmentNumber = investmentNumber;
	}

	public String getRateText() {
		return rateText;
	}

	/**
	 * rateText holds display text, not a number; getRate gives the rate value itself.
	 */
	public void setMillonEarning(String millonEarning) {
		this.rateText = millonEarning;
	}

	public String getInvestAmount() {
		return investAmount;
	}

	public void setBuyAmount(String buyAmount) {
		this.investAmount = buyAmount;
	}

	public String getInterest() {
		return interest;
	}

	public void setEarnedAmount(String earnedAmount) {
		this.interest = earnedAmount;
	}

	/**
	 * getInvestTime returns the endDate value, which is separate from the endTime filled by F09.
	 */
	public String getInvestTime() {
		return investTime;
	}

	public void setEndDate(String endDate) {
		this.investTime = endDate;
	}

	/**
	 * The fields from f20 through recyclingAmount have only setters, so their values are kept but
	 * cannot be read through this class.
	 */
	public void setF20(String f20) {
		this.f20 = f20;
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

	public void setF25(String f25) {
		this.f25 = f25;
	}

	public void setF26(String f26) {
		this.f26 = f26;
	}

	public void setF27(String f27) {
		this.f27 = f27;
	}

	public void setF28(String f28) {
		this.f28 = f28;
	}

	public void setF29(String f29) {
		this.f29 = f29;
	}

	public void setMonthMoney(String monthMoney) {
		this.monthMoney = monthMoney;
	}

	public void setNotMoney(String notMoney) {
		this.notMoney = notMoney;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setNextDay(String nextDay) {
		this.nextDay = nextDay;
	}

	public void setTxAmount(String txAmount) {
		this.txAmount = txAmount;
	}

	public void setSysj(String sysj) {
		this.sysj = sysj;
	}

	public void setRecyclingAmount(String recyclingAmount) {
		this.recyclingAmount = recyclingAmount;
	}
}
