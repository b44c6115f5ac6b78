/*
 * Close button of ProjectActivity's purchase popup. Unlike ConfirmClickListener, it only dismisses
 * confirmPopup and leaves the buying flag and requests untouched.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Closes the debt purchase confirmation.
 */
final class DebtBuyPopupCloseListener implements View.OnClickListener {

	final ProjectActivity activity;

	DebtBuyPopupCloseListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProjectActivity.dismissPopup(activity.confirmPopup);
	}
}
