package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭银行选择框
 * 
 * 
 */
final class UpdateBankCardBankPopupListener implements View.OnClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardBankPopupListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hides bankPopup.
		activity.hidePopup(activity.bankPopup);
	}

}
