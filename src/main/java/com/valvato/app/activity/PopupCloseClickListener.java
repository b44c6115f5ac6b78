/*
 * Close control on the investment result popup; it passes ProjectInvestmentActivity's popup field
 * to the static dismissPopup helper.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Closes the investment result popup.
 */
final class PopupCloseClickListener implements View.OnClickListener {

	final ProjectInvestmentActivity activity;

	PopupCloseClickListener(ProjectInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProjectInvestmentActivity.dismissPopup(activity.popup);
	}
}
