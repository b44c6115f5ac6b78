/*
 * Click handler that opens the bank picker popup without loading any data; a tap on a row inside
 * it is handled by UpdateBankCardBankPickListener.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 显示银行选择框
 * 
 * 
 */
final class UpdateBankCardShowBankPopupListener implements View.OnClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardShowBankPopupListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Shows bankPopup. UpdateBankCardDismissBankPopupListener hides it again.
		activity.showPopup(activity.bankPopup);
	}
}
