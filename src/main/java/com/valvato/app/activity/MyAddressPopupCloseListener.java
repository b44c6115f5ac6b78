/*
 * Close button of MyAddressActivity's confirm popup; a tap hands activity.confirmPopup to
 * MyAddressActivity.dismissPopup.
 */
package com.valvato.app.activity;

import android.view.View;

final class MyAddressPopupCloseListener implements View.OnClickListener {

	final MyAddressActivity activity;

	MyAddressPopupCloseListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyAddressActivity.dismissPopup(activity.confirmPopup);
	}
}
