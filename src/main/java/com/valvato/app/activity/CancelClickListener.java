/*
 * Dismisses the debt purchase confirmation popup held by ProjectActivity through its static
 * dismissPopup helper, without starting any purchase.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Closes the debt purchase confirmation.
 */
final class CancelClickListener implements View.OnClickListener {

	final ProjectActivity activity;

	CancelClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProjectActivity.dismissPopup(activity.confirmPopup);
	}
}
