/*
 * Back button of PlanJoinActivity: finishes the screen without returning a result.
 */
package com.valvato.app.activity;

import android.view.View;

final class JoinBackClickListener implements View.OnClickListener {

	final PlanJoinActivity activity;

	JoinBackClickListener(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
