/*
 * Click listener that opens AddBankCardActivity's bank popup, passing the activity along with the
 * popup field read at the moment of the click.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * On click, passes bankPopup to AddBankCardActivity.showPopup.
 */
final class AddBankCardPickClickListener implements View.OnClickListener {
	final AddBankCardActivity activity;

	AddBankCardPickClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AddBankCardActivity.showPopup(activity, activity.bankPopup);
	}
}
