/*
 * Requests a verification code for the phone already bound to the account. activity.phone is read
 * from the activity, not from an edit field, and an empty value shows the no-bound-phone toast.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 向绑定的手机发送验证码
 */
final class BackWithdrawalPasswordVerifyCodeClickListener implements View.OnClickListener {

	final BackWithdrawalPasswordActivity activity;

	BackWithdrawalPasswordVerifyCodeClickListener(BackWithdrawalPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.requesting) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		if (StringUtils.isEmpty(activity.phone)) {
			ToastHelper.show(activity.context, R.string.no_bind_phone);
			return;
		}
		// Request type 1 selects the code request; type 2 is the reset sent by the operation
		// button.
		activity.requesting = true;
		BackWithdrawalPasswordActivity.sendRequest(activity, 1);
	}
}
