/*
 * Click handler for the bank picker that only dismisses it; it leaves bankId and bankNameText
 * untouched, so a bank chosen earlier stays selected.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭银行选择框
 * 
 * 
 */
final class UpdateBankCardDismissBankPopupListener implements View.OnClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardDismissBankPopupListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hides bankPopup.
		activity.hidePopup(activity.bankPopup);
	}

}
