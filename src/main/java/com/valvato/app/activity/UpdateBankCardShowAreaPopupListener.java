/*
 * Opens the area picker at the province level. Provinces already fetched are reused across
 * openings, while cities and districts must be picked again, because each pick reloads them
 * through loadData(2) with a new regionLevel.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 点击省份时，控制省市联动
 * 
 * 
 */
final class UpdateBankCardShowAreaPopupListener implements View.OnClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardShowAreaPopupListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// City and district lists are emptied on every click.
		activity.cityItems.clear();
		activity.districtItems.clear();
		// Provinces are requested only while none are cached yet.
		if (activity.provinceItems.size() > 0) {
			activity.showPopup(activity.areaPopup);
		} else {
			activity.regionLevel = "SHENG";
			activity.loadData(2);
			activity.showPopup(activity.areaPopup);
		}
	}
}
