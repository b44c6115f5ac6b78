/*
 * Validates the phone and verification code on the bind-phone screen and sends request type 2 to
 * bind them. Checks run in the order phone present, phone format, code present, code format. The
 * first failure shows a toast, clears the activity's submitting flag and stops, while success
 * leaves the flag set.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

final class BindPhoneVerifyClickListener implements View.OnClickListener {
	final BindPhoneActivity activity;

	BindPhoneVerifyClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.submitting) {
			ToastHelper.showToast(this.activity.context, R.string.submitting);
			return;
		}
		this.activity.submitting = true;
		this.activity.phone = this.activity.phoneEdit.getText()
				.toString();
		if (StringUtils.isEmpty(this.activity.phone)) {
			ToastHelper
					.showToast(this.activity.context, R.string.phone_null_hint);
			this.activity.submitting = false;
			return;
		}
		if (!StringUtils.isPhoneNumber(this.activity.phone)) {
			ToastHelper.showToast(this.activity.context, R.string.phone_format_error);
			this.activity.submitting = false;
			return;
		}
		// The phone is read and checked again above rather than taken from the send-code step, so
		// an edit made after the code was requested is still validated.
		this.activity.code = this.activity.codeEdit.getText()
				.toString();
		if (StringUtils.isEmpty(this.activity.code)) {
			ToastHelper.showToast(this.activity.context, R.string.verify_code_null_hint);
			this.activity.submitting = false;
			return;
		}
		// Only exactly six ASCII digits pass: "123456" is accepted, while "12345" or "12a456"
		// fail.
		if (!this.activity.code.matches("^[0-9]{6}$")) {
			ToastHelper
					.showToast(this.activity.context, R.string.verify_code_format_error);
			this.activity.submitting = false;
			return;
		}
		BindPhoneActivity.sendRequest(this.activity, 2);
	}
}
