/*
 * Shows the activity's hintLayout whenever the watched text is shorter than 6 or longer than 20
 * characters, and hides it otherwise. The check runs after every edit; the two earlier callbacks
 * do nothing.
 */
package com.valvato.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码长度不在6-20位时显示提示
 */
final class SetWithdrawalPasswordTextWatcher implements TextWatcher {

	final SetWithdrawalPasswordActivity activity;

	SetWithdrawalPasswordTextWatcher(SetWithdrawalPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Empty text (length 0) also shows the hint.
		activity.hintLayout.setVisibility(s.length() < 6 || s.length() > 20 ? View.VISIBLE : View.GONE);
	}
}
