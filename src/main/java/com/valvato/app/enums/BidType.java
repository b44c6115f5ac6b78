/*
 * Bid types for transaction records, each carrying a fixed integer code from 1 to 3 that getValue
 * returns.
 */
package com.valvato.app.enums;

/**
 * 交易记录的标类型：投标、债权转让、回款
 */
public enum BidType {
	BID(1), BID_EXCHANGE(2), BID_REPAYMENT(3);

	private final int value;

	private BidType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
