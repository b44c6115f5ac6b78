/*
 * Rate filter button. It loads rateOptions into the shared filterAdapter before showing
 * filterPopup, so the popup opens on the rate choices.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 筛选：收益率
 */
final class RateFilterClickListener implements View.OnClickListener {

	final ProjectActivity activity;

	RateFilterClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.filterAdapter.setData(activity.rateOptions);
		activity.showPopup(activity.filterPopup);
	}
}
