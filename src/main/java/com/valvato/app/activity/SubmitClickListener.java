package com.valvato.app.activity;

import android.view.View;

/**
 * 提交按钮与下一步相同
 */
final class SubmitClickListener implements View.OnClickListener {

	final FindPasswordActivity activity;

	SubmitClickListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.nextButton.performClick();
	}
}
