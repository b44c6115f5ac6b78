/*
 * Mirrors the agreement checkbox into RegisterActivity.agreed, which RegisterSubmitClickListener
 * checks before submitting. Unchecking clears the flag again.
 */
package com.valvato.app.activity;

import android.widget.CompoundButton;

/**
 * 记录是否同意注册协议
 */
final class RegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	RegisterAgreeCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.agreed = isChecked;
	}
}
