/*
 * Popup button handler for ProjectInvestmentActivity that always dismisses the popup and finishes
 * the screen only when investSuccess is set.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 继续投资 after a success goes back to the product; 确认 after a failure only closes the popup.
 */
final class ActionClickListener implements View.OnClickListener {

	final ProjectInvestmentActivity activity;

	ActionClickListener(ProjectInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProjectInvestmentActivity.dismissPopup(activity.popup);
		if (activity.investSuccess) {
			activity.finish();
		}
	}
}
