package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭城市选择框
 * 
 * 
 */
final class UpdateBankCardCityPopupListener implements View.OnClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardCityPopupListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hides cityPopup.
		activity.hidePopup(activity.cityPopup);
	}
}
