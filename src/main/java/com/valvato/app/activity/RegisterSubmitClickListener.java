/*
 * Validates the registration form in order, reading each field into RegisterActivity just before
 * it is checked: account, password, password length, confirmation match, then agreement. The first
 * failure shows its toast and returns. Only a full pass sets requesting and calls submitRegister.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 检查注册信息后提交注册请求
 */
final class RegisterSubmitClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterSubmitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Blocks a second submit while one is in flight.
		if (activity.requesting) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		activity.accountName = activity.accountEdit.getText().toString();
		if (StringUtils.isEmpty(activity.accountName)) {
			ToastHelper.show(activity.context, R.string.account_null_hint);
			return;
		}
		activity.password = activity.passwordEdit.getText().toString();
		if (StringUtils.isEmpty(activity.password)) {
			ToastHelper.show(activity.context, R.string.password_null_hint);
			return;
		}
		// Lengths 6 through 20 inclusive pass; for example, 5 characters is rejected and 20 is
		// accepted.
		if (activity.password.length() < 6 || activity.password.length() > 20) {
			ToastHelper.show(activity.context, R.string.password_warn);
			return;
		}
		activity.newPassword = activity.newPasswordEdit.getText().toString();
		// newPassword holds the confirmation entry here. The comparison is exact and
		// case-sensitive.
		if (!activity.password.equals(activity.newPassword)) {
			ToastHelper.show(activity.context, R.string.password_confirm);
			return;
		}
		// code is read without any check, so an empty value is submitted as is.
		activity.code = activity.codeEdit.getText().toString();
		if (!activity.agreed) {
			ToastHelper.show(activity.context, R.string.register_agree_hint);
			return;
		}
		// Set only after every check passes, so a rejected form never locks out the next tap.
		activity.requesting = true;
		RegisterActivity.submitRegister(activity);
	}
}
