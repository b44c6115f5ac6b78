/*
 * Click listener that closes AddBankCardActivity's area popup; the popup field is read from the
 * activity at click time, not when the listener is built.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * On click, passes areaPopup to AddBankCardActivity.dismissPopup.
 */
final class AddBankCardDismissAreaPopupListener implements View.OnClickListener {
	final AddBankCardActivity activity;

	AddBankCardDismissAreaPopupListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AddBankCardActivity.dismissPopup(activity.areaPopup);
	}
}
