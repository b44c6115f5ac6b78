/*
 * Closes the order-result popup by passing resultPopup to dismissPopup, without switching tabs.
 */
package com.valvato.app.activity;

import android.view.View;

final class SubmitOrderPopupCloseListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	SubmitOrderPopupCloseListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SubmitOrderActivity.dismissPopup(activity.resultPopup);
	}
}
