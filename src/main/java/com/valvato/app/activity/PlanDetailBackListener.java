/*
 * Back button of PlanDetailActivity; a tap finishes the activity and returns to the previous
 * screen.
 */
package com.valvato.app.activity;

import android.view.View;

final class PlanDetailBackListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailBackListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
