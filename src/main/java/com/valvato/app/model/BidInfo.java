/*
 * Carries one bid's fields as strings. They are filled through setters named after the server
 * keys, such as setF01 and setF05, and read through descriptive getters, several of which return
 * the same field under two names. Because setter and getter names differ, bean-style tools see a
 * writable F01 and a readable id as separate properties. Nothing here parses or checks values, so
 * callers convert amounts, rates and times themselves.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 散标（类型 4、5）。financial/list.htm 的 bidInfos、detail.htm 的 bidInfo 按 F 键下发：
 * F01 ID、F02 名称、F03 借款金额、F04 剩余可投金额、F05 年化利率（小数）、F06 状态（BidStatus）、F07 类型名称、
 * F08 发布时间（毫秒）、F10 期限（月）、F11 期限（天）、F13 还款方式（RepaymentType）、F16 期限单位（"S" 为按天）、
 * F17 起投金额、F18 借款总额、F19 开始日期（文本）；endDate 为截止时间（毫秒），millonEarning 为购买记录页显示的收益文字。
 */
public class BidInfo implements Serializable {
	/**
	 * A fixed value, so the serialized form's version does not shift when members are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Only setF01 writes id; there is no setId.
	 */
	private String id; // F01
	private String name; // F02
	private String targetAmount; // F03
	/**
	 * Read by both getAmount and getRemainingAmount, so the two always agree.
	 */
	private String amount; // F04
	/**
	 * After setF05("0.12"), getAnnualRate and getYearRate both return "0.12", and no scaling to a
	 * percentage happens here.
	 */
	private String rate; // F05
	private String status; // F06
	private String typeName; // F07
	private String publishTime; // F08
	private String periodMonths; // F10
	private String periodDays; // F11
	/**
	 * getRepayMethod and getRepayType both return this value.
	 */
	private String repayMethod; // F13
	private String periodUnit; // F16
	private String minAmount; // F17
	private String totalAmount; // F18
	private String startDate; // F19
	private String serviceRate;
	private String manageRate;
	private String overdueRate;
	private String progress; // proess
	/**
	 * Written by setEndDate and read by getEndTime, so the getter returns the endDate text exactly
	 * as set.
	 */
	private String endTime; // endDate
	private String investmentNumber;
	/**
	 * Written only through setMillonEarning and read through getRateText.
	 */
	private String rateText; // millonEarning
	private String currentTime;
	private String f09;
	private String f20;
	private String f21;
	private String f22;
	private String f23;
	private String introduce;

	public String getId() {
		return id;
	}

	public void setF01(String f01) {
		this.id = f01;
	}

	public String getName() {
		return name;
	}

	public void setF02(String f02) {
		this.name = f02;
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

	public String getTypeName() {
		return typeName;
	}

	public void setF07(String f07) {
		this.typeName = f07;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setF08(String f08) {
		this.publishTime = f08;
	}

	public String getPeriodMonths() {
		return periodMonths;
	}

	/**
	 * Returns the month count even when the unit is days. A day-based bid keeps its length in
	 * getPeriodDays, and callers choose between the two using getPeriodUnit.
	 */
	public String getPeriod() {
		return periodMonths;
	}

	public void setF10(String f10) {
		this.periodMonths = f10;
	}

	public String getPeriodDays() {
		return periodDays;
	}

	public void setF11(String f11) {
		this.periodDays = f11;
	}

	public String getRepayMethod() {
		return repayMethod;
	}

	public String getRepayType() {
		return repayMethod;
	}

	public void setF13(String f13) {
		this.repayMethod = f13;
	}

	public String getPeriodUnit() {
		return periodUnit;
	}

	public void setF16(String f16) {
		this.periodUnit = f16;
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

	public String getServiceRate() {
		return serviceRate;
	}

	public void setServiceRate(String serviceRate) {
		this.serviceRate = serviceRate;
	}

	public String getManageRate() {
		return manageRate;
	}

	public void setManageRate(String manageRate) {
		this.manageRate = manageRate;
	}

	public String getOverdueRate() {
		return overdueRate;
	}

	public void setOverdueRate(String overdueRate) {
		this.overdueRate = overdueRate;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	/**
	 * Returns the text as set. Turning it into a time, for example to compare it with
	 * getCurrentTime, is left to the caller.
	 */
	public String getEndTime() {
		return endTime;
	}

	public void setEndDate(String endDate) {
		this.endTime = endDate;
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

	public void setMillonEarning(String millonEarning) {
		this.rateText = millonEarning;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public void setF09(String f09) {
		this.f09 = f09;
	}

	public void setF20(String f20) {
		this.f20 = f20;
	}

	public void setF21(String f21) {
		this.f21 = f21;
	}

	public void setF22(String f22) {
		this.f22 = f22;
	}

	public void setF23(String f23) {
		this.f23 = f23;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
