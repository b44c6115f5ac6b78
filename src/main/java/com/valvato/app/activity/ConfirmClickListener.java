/*
 * Confirm button of ProjectActivity's purchase popup: it closes the popup and starts request 1
 * unless the buying flag is already set.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Buys the selected debt; a purchase already under way is not sent twice.
 */
final class ConfirmClickListener implements View.OnClickListener {

	final ProjectActivity activity;

	ConfirmClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The popup is dismissed even when the purchase is skipped because one is pending.
		ProjectActivity.dismissPopup(activity.confirmPopup);
		if (!activity.buying) {
			activity.buying = true;
			activity.requestData(1);
		}
	}
}
