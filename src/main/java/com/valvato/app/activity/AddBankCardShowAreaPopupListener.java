/*
 * Click handler that opens AddBankCardActivity's area popup. It asks for the province list first
 * when none has been loaded.
 */
package com.valvato.app.activity;

import android.view.View;

final class AddBankCardShowAreaPopupListener implements View.OnClickListener {
	final AddBankCardActivity activity;

	AddBankCardShowAreaPopupListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Cities and counties are cleared on every click, so choices from an earlier province do
		// not remain.
		this.activity.cities.clear();
		this.activity.counties.clear();
		// Provinces are requested (level "SHENG", request 2) only when none are loaded. The popup
		// is passed on in both cases.
		if (this.activity.provinces.size() > 0) {
			AddBankCardActivity.showPopup(this.activity, this.activity.areaPopup);
		} else {
			this.activity.levelType = "SHENG";
			this.activity.sendRequest(2);
			// The popup is shown right after the request is sent, so it opens before the provinces
			// arrive and fills in when message 2 is handled.
			AddBankCardActivity.showPopup(this.activity,this.activity.areaPopup);
		}
	}
}
