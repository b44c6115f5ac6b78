/*
 * Recalculates the join fee label on the plan join page every time the amount field changes.
 */
package com.valvato.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvato.app.util.StringUtils;

/**
 * 加入费 = 录入金额 × 加入费率（F14）
 */
final class PlanJoinAmountTextWatcher implements TextWatcher {

	final PlanJoinActivity activity;

	PlanJoinAmountTextWatcher(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		double cost = StringUtils.toDouble(s.toString()) * StringUtils.toDouble(activity.planInfo.getJoinRate());
		activity.costView.setText("加入费" + StringUtils.formatAmount(cost) + "元");
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
