/*
 * Submit button handler for the add-address form. It refuses while a submit is in flight and shows
 * the first form error if there is one. Otherwise it marks the form as submitting and sends
 * request 2, so a second tap during the request is refused.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

final class AddAddressSubmitListener implements View.OnClickListener {

	final AddAddressActivity activity;

	AddAddressSubmitListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.submitting) {
			ToastHelper.showToast(activity.context, R.string.submitting);
			return;
		}
		String error = activity.checkForm();
		if (error != null) {
			ToastHelper.showToast(activity.context, error);
			return;
		}
		activity.submitting = true;
		activity.sendRequest(2);
	}
}
