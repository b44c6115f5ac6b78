/*
 * Back button handler for the plan explanation page; a click simply finishes PlanExplainActivity.
 */
package com.valvato.app.activity;

import android.view.View;

final class PlanExplainBackClickListener implements View.OnClickListener {

	final PlanExplainActivity activity;

	PlanExplainBackClickListener(PlanExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
