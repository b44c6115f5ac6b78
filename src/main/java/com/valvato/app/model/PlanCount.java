/*
 * Holds four plan statistics as unparsed strings, each with its own getter and setter. None is
 * worked out from the others, so the totals and the per-user earnings are never checked against
 * each other here.
 */
package com.valvato.app.model;

/**
 * 理财计划统计（count：totleMoney、joinCount、moneyUse、userEarnMoney）
 */
public class PlanCount {
	private String totalMoney; // totleMoney
	private String joinCount;
	private String moneyUse;
	private String userEarnMoney;

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(String joinCount) {
		this.joinCount = joinCount;
	}

	public String getMoneyUse() {
		return moneyUse;
	}

	public void setMoneyUse(String moneyUse) {
		this.moneyUse = moneyUse;
	}

	public String getUserEarnMoney() {
		return userEarnMoney;
	}

	public void setUserEarnMoney(String userEarnMoney) {
		this.userEarnMoney = userEarnMoney;
	}
}
