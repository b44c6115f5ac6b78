/*
 * Click handler for the area picker that only dismisses it; it sets none of regionCode, regionName
 * or areaCode, so values from earlier picks stay in the activity.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭城市选择框
 * 
 * 
 */
final class UpdateBankCardDismissAreaPopupListener implements View.OnClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardDismissAreaPopupListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Hides areaPopup.
		activity.hidePopup(activity.areaPopup);
	}
}
