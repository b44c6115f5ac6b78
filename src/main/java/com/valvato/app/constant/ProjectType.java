/*
 * A single-constant enum naming one repayment method, separate from the enums-package type of the
 * same name.
 */
package com.valvato.app.constant;

/**
 * 还款方式：一次性还本付息
 */
public enum ProjectType {
	YCXHBFX
}
