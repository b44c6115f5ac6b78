/*
 * Jumps PlanSecurityActivity's scrollView straight to position (0, 0), with no animation.
 */
package com.valvato.app.activity;

import android.view.View;

final class SecurityTopClickListener implements View.OnClickListener {

	final PlanSecurityActivity activity;

	SecurityTopClickListener(PlanSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.scrollView.scrollTo(0, 0);
	}
}
