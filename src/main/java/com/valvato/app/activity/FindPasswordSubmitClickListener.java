/*
 * Runs whatever listener nextButton carries, so the code check and navigation live in one place.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 提交按钮与下一步相同
 */
final class FindPasswordSubmitClickListener implements View.OnClickListener {

	final FindPasswordActivity activity;

	FindPasswordSubmitClickListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.nextButton.performClick();
	}
}
