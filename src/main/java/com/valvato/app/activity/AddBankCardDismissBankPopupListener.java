/*
 * Click listener that closes AddBankCardActivity's bank popup; the popup field is read from the
 * activity at click time, not when the listener is built.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * On click, passes bankPopup to AddBankCardActivity.dismissPopup.
 */
final class AddBankCardDismissBankPopupListener implements View.OnClickListener {
	final AddBankCardActivity activity;

	AddBankCardDismissBankPopupListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AddBankCardActivity.dismissPopup(activity.bankPopup);
	}
}
