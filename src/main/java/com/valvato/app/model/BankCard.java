/*
 * Keeps one bank card's values as strings, with two pairs of getters that return the same field:
 * getBankId and getBankCode both return bankId, and getCardNumber and getDetail both return
 * bankNumber. Bank extends this class and reuses bankId and bankName for its entries.
 */
package com.valvato.app.model;

/**
 * 银行卡（getWithdrawalInfo.htm 的 bankCards：id、BankID 银行代码、Bankname、City、BankKhhName 开户行、BankNumber 卡号、status）。
 */
public class BankCard {
	private String id;
	private String bankId; // BankID，10-34 对应银行图标
	private String bankName; // Bankname
	private String bankNumber; // BankNumber
	private String city;
	private String branchName;
	private String status;

	public String getId() {
		return id;
	}

	/**
	 * Bank overrides this method, so on a Bank instance setId fills bankId and leaves id
	 * untouched.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getBankId() {
		return bankId;
	}

	public String getBankCode() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardNumber() {
		return bankNumber;
	}

	public String getDetail() {
		return bankNumber;
	}

	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
