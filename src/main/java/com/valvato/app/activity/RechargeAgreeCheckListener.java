/*
 * Copies the agreement checkbox into the activity's agreed flag on every change, so the flag
 * always matches the checkbox's last reported state.
 */
package com.valvato.app.activity;

import android.widget.CompoundButton;

/**
 * 是否同意充值协议，提交时检查
 */
final class RechargeAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RechargeActivity activity;

	RechargeAgreeCheckListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.agreed = isChecked;
	}
}
