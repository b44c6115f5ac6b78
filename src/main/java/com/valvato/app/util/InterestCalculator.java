/*
 * Computes expected income with BigDecimal, choosing a formula by mode, keeping 16 decimal places
 * in divisions and rounding the result half up to cents. An unknown mode yields 0.00.
 */
package com.valvato.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 预期收益计算。还款方式：DEBX 等额本息，DEBJ 等额本金，MYHX 每月付息到期还本，YCXHBFX 一次性还本付息，
 * BXLT 本息轮投（按月复投），BJLT 本金轮投（利息按月取出）；轮投按年利率加浮动利率计。
 */
public final class InterestCalculator {
	private static final BigDecimal TWELVE = new BigDecimal(12);
	private static final BigDecimal DAYS_OF_YEAR = new BigDecimal(365);

	public static BigDecimal calculate(BigDecimal amount, BigDecimal yearRate, int months, int days,
			boolean byDay, BigDecimal floatRate, String mode) {
		// The rolling modes add floatRate first, so floatRate must be non-null for them.
		if ("BXLT".equals(mode) || "BJLT".equals(mode)) {
			yearRate = yearRate.add(floatRate);
		}
		BigDecimal monthRate = yearRate.divide(TWELVE, 16, RoundingMode.HALF_UP);
		BigDecimal n = new BigDecimal(months);
		BigDecimal income = BigDecimal.ZERO;
		// byDay overrides mode: 10000 at 0.12 for 30 days gives 98.63.
		if (byDay) {
			// 按天计息
			income = amount.multiply(yearRate).multiply(new BigDecimal(days)).divide(DAYS_OF_YEAR, 16, RoundingMode.HALF_UP);
		} else if ("DEBX".equals(mode)) {
			// Take 10000 at 0.12 over 12 months: the payment is about 888.49 and the income
			// 661.85. A zero rate or zero months leaves 0.00.
			if (monthRate.signum() > 0 && months > 0) {
				BigDecimal power = BigDecimal.ONE.add(monthRate).pow(months);
				BigDecimal payment = amount.multiply(monthRate).multiply(power)
						.divide(power.subtract(BigDecimal.ONE), 16, RoundingMode.HALF_UP);
				income = payment.multiply(n).subtract(amount);
			}
		} else if ("DEBJ".equals(mode)) {
			// With monthRate 0.01 over 12 months: 10000 × 0.01 × 13 / 2 = 650.00.
			income = amount.multiply(monthRate).multiply(new BigDecimal(months + 1)).divide(new BigDecimal(2), 16, RoundingMode.HALF_UP);
		} else if ("BXLT".equals(mode)) {
			// Compounds monthly: 10000 × (1.01^12 − 1) = 1268.25.
			income = amount.multiply(BigDecimal.ONE.add(monthRate).pow(months)).subtract(amount);
		} else if ("MYHX".equals(mode) || "YCXHBFX".equals(mode) || "BJLT".equals(mode)) {
			// Simple interest: 10000 × 0.01 × 12 = 1200.00.
			income = amount.multiply(monthRate).multiply(n);
		}
		return income.setScale(2, RoundingMode.HALF_UP);
	}
}
