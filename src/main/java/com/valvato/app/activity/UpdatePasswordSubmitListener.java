/*
 * Validates the old, new and confirmation passwords when the button is clicked, showing a toast
 * for the first problem found. When all checks pass, it calls loadData to send the change request.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 发送修改密码请求
 * 
 * 
 */
final class UpdatePasswordSubmitListener implements View.OnClickListener {

	final UpdatePasswordActivity activity;

	UpdatePasswordSubmitListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// submitting stops repeat requests. It is set before checking and reset on every failed
		// check. After loadData it stays true, so further clicks only show the submitting toast.
		if (activity.submitting) {
			ToastHelper.showToast(activity.context, R.string.submitting);
		} else {
			activity.submitting = true;
			activity.oldPassword = activity.oldPasswordInput.getText().toString();
			if (StringUtils.isEmpty(activity.oldPassword)) {
				ToastHelper.showToast(activity.context, R.string.password_null_hint);
				activity.submitting = false;
			} else if (activity.oldPassword.length() < 6 || activity.oldPassword.length() > 20) {
				ToastHelper.showToast(activity.context, R.string.password_warn);
				activity.submitting = false;
			} else {
				activity.newPassword = activity.newPasswordInput.getText().toString();
				if (StringUtils.isEmpty(activity.newPassword)) {
					ToastHelper.showToast(activity.context, R.string.password_null_hint);
					activity.submitting = false;
				} else if (activity.newPassword.length() < 6 || activity.newPassword.length() > 20) {
					ToastHelper.showToast(activity.context, R.string.password_warn);
					activity.submitting = false;
				} else {
					activity.confirmPassword = activity.confirmPasswordInput.getText().toString();
					// The confirmation is compared only with the new password, using exact
					// case-sensitive equality. Its length is never checked on its own, since it
					// must equal an already valid value.
					if (!activity.newPassword.equals(activity.confirmPassword)) {
						ToastHelper.showToast(activity.context, R.string.password_confirm);
						activity.submitting = false;
					} else {
						activity.loadData();
					}
				}
			}
		}
	}
}
