/*
 * Validates the phone number, then asks FindPasswordActivity to send a verification code, with the
 * activity's flag choosing the request kind. The shared requesting field blocks a second request
 * while one is pending.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 检查手机号后请求验证码，flag 决定请求类型
 */
final class FindPasswordSendCodeClickListener implements View.OnClickListener {

	final FindPasswordActivity activity;

	FindPasswordSendCodeClickListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A tap during a pending request only shows a toast.
		if (activity.requesting) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		activity.phone = activity.phoneEditText.getText().toString();
		if (StringUtils.isEmpty(activity.phone)) {
			ToastHelper.show(activity.context, R.string.phone_null_hint);
			return;
		}
		if (!StringUtils.isPhoneNumber(activity.phone)) {
			ToastHelper.show(activity.context, R.string.phone_format_error);
			return;
		}
		// Set before the request starts, so taps arriving meanwhile stop at the guard above.
		activity.requesting = true;
		FindPasswordActivity.requestVerifyCode(activity, activity.flag);
	}
}
