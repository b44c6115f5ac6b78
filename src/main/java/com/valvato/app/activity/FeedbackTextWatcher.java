/*
 * TextWatcher for the feedback input that rewrites countView after every edit; the other two hooks
 * do nothing.
 */
package com.valvato.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 显示已输入的字数
 */
final class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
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
		// Shows the length over a fixed 200, so 37 characters gives 37/200; this watcher does not
		// limit the input.
		activity.countView.setText(s.length() + "/200");
	}
}
