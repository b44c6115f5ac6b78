/*
 * Finishes PlanSecurityActivity when the back control is tapped.
 */
package com.valvato.app.activity;

import android.view.View;

final class SecurityBackClickListener implements View.OnClickListener {

	final PlanSecurityActivity activity;

	SecurityBackClickListener(PlanSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
