/*
 * Confirm button of MyAddressActivity's delete popup. It refuses while another address request is
 * pending; otherwise it marks one as pending, closes the popup and sends address request 2.
 */
package com.valvato.app.activity;

import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

import android.view.View;

final class ConfirmDeleteListener implements View.OnClickListener {

	final MyAddressActivity activity;

	ConfirmDeleteListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only one delete or set-default request may be pending at a time.
		if (activity.requestInFlight) {
			ToastHelper.showToast(activity.context, R.string.too_many_requests);
			return;
		}
		// The flag is marked before the request is sent, so a second tap during sending reaches
		// the toast branch instead.
		MyAddressActivity.markRequestInFlight(activity);
		MyAddressActivity.dismissPopup(activity.confirmPopup);
		activity.sendAddressRequest(2);
	}
}
