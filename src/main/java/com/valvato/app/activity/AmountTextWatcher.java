/*
 * Text watcher on the investment amount field. After each edit it has
 * ProjectInvestmentActivity.calculateIncome work out the income for the new text, then writes that
 * income into rateText, formatted and followed by 元.
 */
package com.valvato.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvato.app.util.StringUtils;

/**
 * Shows the expected income of the amount typed; an amount that does not parse shows 0.
 */
final class AmountTextWatcher implements TextWatcher {

	final ProjectInvestmentActivity activity;

	AmountTextWatcher(ProjectInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String income;
		try {
			income = ProjectInvestmentActivity.calculateIncome(activity, s.toString());
		} catch (Exception e) {
			// Any exception from the calculation falls back to "0", so the label shows zero income
			// rather than keeping the previous value.
			income = "0";
		}
		activity.rateText.setText(StringUtils.formatAmount(StringUtils.toDouble(income)) + "元");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
