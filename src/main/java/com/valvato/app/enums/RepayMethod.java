/*
 * Two repayment-method codes: one-off payment and one-off principal plus interest.
 */
package com.valvato.app.enums;

/**
 * 还款方式：一次付清、一次性还本付息
 */
public enum RepayMethod {
	YCFQ, YCXHBFX
}
