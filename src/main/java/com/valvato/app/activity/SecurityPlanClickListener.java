/*
 * Toggles the plan section. planExpanded tells whether to hide planTextLayout with a down arrow or
 * show it with an up arrow.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 理财计划：展开或收起
 */
final class SecurityPlanClickListener implements View.OnClickListener {

	final PlanSecurityActivity activity;

	SecurityPlanClickListener(PlanSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.planExpanded) {
			activity.planTextLayout.setVisibility(View.GONE);
			activity.planIcon.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.planTextLayout.setVisibility(View.VISIBLE);
			activity.planIcon.setImageResource(R.drawable.icon_arrow_up);
		}
		// Flipped last, so the next tap takes the opposite branch.
		activity.planExpanded = !activity.planExpanded;
	}
}
