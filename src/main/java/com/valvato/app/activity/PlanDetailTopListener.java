/*
 * Returns the plan detail page to its top by scrolling the activity's scrollView to position zero,
 * zero.
 */
package com.valvato.app.activity;

import android.view.View;

final class PlanDetailTopListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailTopListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.scrollView.scrollTo(0, 0);
	}
}
