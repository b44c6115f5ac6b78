/*
 * Click handler that has the static PlanDetailActivity.showRatePopup display the activity's shared
 * popupWindow.
 */
package com.valvato.app.activity;

import android.view.View;

final class PlanDetailRateListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailRateListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PlanDetailActivity.showRatePopup(activity, activity.popupWindow);
	}
}
