/*
 * Dismisses successPopup through ResetPasswordActivity.dismissPopup, then finishes the activity.
 * This returns the user to the previous screen rather than the reset form.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭成功提示并返回
 */
final class ResetPasswordPopupCloseListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordPopupCloseListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ResetPasswordActivity.dismissPopup(activity.successPopup);
		activity.finish();
	}
}
