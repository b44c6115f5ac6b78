/*
 * Scrolls the plan explanation page back to its top by moving the activity's scrollView to zero,
 * zero.
 */
package com.valvato.app.activity;

import android.view.View;

final class PlanExplainTopClickListener implements View.OnClickListener {

	final PlanExplainActivity activity;

	PlanExplainTopClickListener(PlanExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.scrollView.scrollTo(0, 0);
	}
}
