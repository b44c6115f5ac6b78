/*
 * A withdrawal entry: setCardNo and setTotalAmount store into cardNumber and amount, which the
 * getters return unchanged as strings.
 */
package com.valvato.app.model;

/**
 * 提现记录（records：cardNo 卡号、totalAmount 金额）
 */
public class TransferRecord {
	private String cardNumber; // cardNo
	private String amount; // totalAmount

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNo(String cardNo) {
		this.cardNumber = cardNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setTotalAmount(String totalAmount) {
		this.amount = totalAmount;
	}
}
