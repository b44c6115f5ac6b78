package com.valvato.app.activity;

import android.view.View;

/**
 * Closes the debt purchase confirmation.
 */
final class PopupCloseListener3 implements View.OnClickListener {

	final ProjectActivity activity;

	PopupCloseListener3(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProjectActivity.dismissPopup(activity.confirmPopup);
	}
}
