/*
 * Checks the new password is present, 6 to 20 characters and equal to the repeat entry, storing
 * each value on ResetPasswordActivity as it is read. On success it sets requesting and sends the
 * reset in the activity's current mode. Each failure toasts and returns.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 检查新密码后发送重置请求
 */
final class ResetPasswordSubmitListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordSubmitListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.requesting) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		activity.newPassword = activity.passwordInput.getText().toString();
		if (StringUtils.isEmpty(activity.newPassword)) {
			ToastHelper.show(activity.context, R.string.password_null_hint);
			return;
		}
		// Inclusive range: 6 and 20 characters pass, while 5 or 21 are rejected.
		if (activity.newPassword.length() < 6 || activity.newPassword.length() > 20) {
			ToastHelper.show(activity.context, R.string.password_warn);
			return;
		}
		activity.confirmPassword = activity.repasswordInput.getText().toString();
		if (!activity.newPassword.equals(activity.confirmPassword)) {
			ToastHelper.show(activity.context, R.string.password_confirm);
			return;
		}
		activity.requesting = true;
		// mode is passed through unchanged; this listener never reads or sets it.
		ResetPasswordActivity.sendResetRequest(activity, activity.mode);
	}
}
