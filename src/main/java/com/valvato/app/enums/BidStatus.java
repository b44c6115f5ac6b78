/*
 * Bid status codes. fromCode matches constant names exactly and case-sensitively, and returns null
 * for null or unknown codes.
 */
package com.valvato.app.enums;

/**
 * 标的状态：预发布、投标中、待放款、还款中、已垫付、已结清
 */
public enum BidStatus {
	YFB, TBZ, DFK, HKZ, YDF, YJQ;

	public static BidStatus fromCode(String code) {
		for (BidStatus value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
