/*
 * Validates the phone number typed on the find-password screen. If no request is already in
 * flight, it marks the activity as requesting and asks it to send a verification code.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 检查手机号后请求验证码
 */
final class BackPasswordVerifyCodeClickListener implements View.OnClickListener {

	final BackPasswordActivity activity;

	BackPasswordVerifyCodeClickListener(BackPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The requesting flag blocks repeat taps while a request is out, and it is set only after
		// both phone checks pass.
		if (activity.requesting) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		activity.phone = activity.phoneEdit.getText().toString();
		if (StringUtils.isEmpty(activity.phone)) {
			ToastHelper.show(activity.context, R.string.phone_null_hint);
			return;
		}
		if (!StringUtils.isPhoneNumber(activity.phone)) {
			ToastHelper.show(activity.context, R.string.phone_format_error);
			return;
		}
		activity.requesting = true;
		BackPasswordActivity.requestVerifyCode(activity);
	}
}
