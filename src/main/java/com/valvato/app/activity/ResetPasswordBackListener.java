/*
 * Finishes ResetPasswordActivity, dropping any typed passwords and returning to the screen that
 * opened it.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class ResetPasswordBackListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordBackListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
