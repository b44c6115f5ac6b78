/*
 * Checks the new withdrawal password before sending it. A request already in flight, an empty
 * password, a length outside 6 to 20, or a confirmation that differs each stop the click with its
 * own toast. Only when all checks pass does it set activity.requesting and call
 * sendSetPasswordRequest.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 检查提现密码后提交
 */
final class SetWithdrawalPasswordSubmitListener implements View.OnClickListener {

	final SetWithdrawalPasswordActivity activity;

	SetWithdrawalPasswordSubmitListener(SetWithdrawalPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.requesting) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		activity.password = activity.passwordInput.getText().toString();
		if (StringUtils.isEmpty(activity.password)) {
			ToastHelper.show(activity.context, R.string.password_null_hint);
			return;
		}
		// Example: "abc12" has length 5 and is rejected here; the same bounds drive the hint in
		// SetWithdrawalPasswordTextWatcher.
		if (activity.password.length() < 6 || activity.password.length() > 20) {
			ToastHelper.show(activity.context, R.string.password_warn);
			return;
		}
		activity.repassword = activity.confirmInput.getText().toString();
		if (!activity.password.equals(activity.repassword)) {
			ToastHelper.show(activity.context, R.string.password_confirm);
			return;
		}
		// Set before sending, so a second tap during the request hits the first check.
		activity.requesting = true;
		SetWithdrawalPasswordActivity.sendSetPasswordRequest(activity);
	}
}
