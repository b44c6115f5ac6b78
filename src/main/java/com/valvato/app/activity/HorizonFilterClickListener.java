/*
 * Refills filterAdapter with horizonOptions before showing filterPopup, so the popup lists those
 * options rather than whatever the adapter held before.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 筛选：期限
 */
final class HorizonFilterClickListener implements View.OnClickListener {

	final ProjectActivity activity;

	HorizonFilterClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.filterAdapter.setData(activity.horizonOptions);
		activity.showPopup(activity.filterPopup);
	}
}
