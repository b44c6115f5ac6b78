/*
 * Validates the phone number on the bind-phone screen and, if it is present and well formed,
 * starts the send-button countdown and sends request type 1 for a verification code. The
 * activity's submitting flag blocks repeat taps; each failed check clears it, while a sent request
 * leaves it set.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

final class BindPhoneSendCodeClickListener implements View.OnClickListener {
	final BindPhoneActivity activity;

	BindPhoneSendCodeClickListener(BindPhoneActivity activity) {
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
		// The countdown starts before the request is sent, so the button begins counting down
		// however the request later turns out.
		new SendCodeCountdown(this, this.activity.context,
				activity.sendCodeButton).start();
		BindPhoneActivity.sendRequest(this.activity, 1);
	}
}
