/*
 * Five repayment-method codes, matching those used by EarningsWay.
 */
package com.valvato.app.enums;

/**
 * 还款方式：一次性还本付息、等额本息、等额本金、每月付息、一次付清
 */
public enum RepaymentType {
	YCXHBFX, DEBX, DEBJ, MYFX, YCFQ
}
