/*
 * Drives the withdrawal-password recovery steps from one button by branching on activity.step.
 * Step 1 checks the six-digit code and switches the layouts to step two without sending anything.
 * Step 2 validates the new password and submits it as request type 2. Any other step closes the
 * screen. While a request is in flight, every tap only shows a toast.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 第一步检查验证码，第二步检查新密码并提交，第三步完成
 */
final class BackWithdrawalPasswordOperationClickListener implements View.OnClickListener {

	final BackWithdrawalPasswordActivity activity;

	BackWithdrawalPasswordOperationClickListener(BackWithdrawalPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.requesting) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		switch (activity.step) {
		case 1:
			activity.verifyCode = activity.verifyCodeEdit.getText().toString();
			if (StringUtils.isEmpty(activity.verifyCode)) {
				ToastHelper.show(activity.context, R.string.verify_code_null_hint);
				return;
			}
			if (!activity.verifyCode.matches("^[0-9]{6}$")) {
				ToastHelper.show(activity.context, R.string.verify_code_format_error);
				return;
			}
			// Nothing is sent for step one: the progress image and the visible layout change
			// before setStepTwo runs.
			activity.progressImage.setBackgroundResource(R.drawable.back_password_progress_two);
			activity.stepOneLayout.setVisibility(View.GONE);
			activity.stepTwoLayout.setVisibility(View.VISIBLE);
			BackWithdrawalPasswordActivity.setStepTwo(activity);
			break;
		case 2:
			activity.password = activity.newPasswordEdit.getText().toString();
			if (StringUtils.isEmpty(activity.password)) {
				ToastHelper.show(activity.context, R.string.password_null_hint);
				return;
			}
			// The length must be 6 to 20 characters inclusive, so "abc12" (5) is rejected and
			// "abc123" (6) passes.
			if (activity.password.length() < 6 || activity.password.length() > 20) {
				ToastHelper.show(activity.context, R.string.password_warn);
				return;
			}
			activity.repassword = activity.confirmPasswordEdit.getText().toString();
			if (!activity.password.equals(activity.repassword)) {
				ToastHelper.show(activity.context, R.string.password_confirm);
				return;
			}
			activity.requesting = true;
			BackWithdrawalPasswordActivity.sendRequest(activity, 2);
			break;
		default:
			activity.finish();
			break;
		}
	}
}
