/*
 * Back button of LastPlanInfoActivity: finishes it without a result, returning to the screen that
 * opened it.
 */
package com.valvato.app.activity;

import android.view.View;

final class LastPlanInfoBackClickListener implements View.OnClickListener {

	final LastPlanInfoActivity activity;

	LastPlanInfoBackClickListener(LastPlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
