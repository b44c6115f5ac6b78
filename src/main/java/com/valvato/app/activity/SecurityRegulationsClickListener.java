/*
 * Shows or hides the regulations text. regulationsExpanded selects the branch, and the arrow icon
 * points up while the text is visible and down while hidden.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 管理规定及管理制度：展开或收起
 */
final class SecurityRegulationsClickListener implements View.OnClickListener {

	final PlanSecurityActivity activity;

	SecurityRegulationsClickListener(PlanSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.regulationsExpanded) {
			activity.regulationsTextLayout.setVisibility(View.GONE);
			activity.regulationsIcon.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.regulationsTextLayout.setVisibility(View.VISIBLE);
			activity.regulationsIcon.setImageResource(R.drawable.icon_arrow_up);
		}
		// Flipped after the views change, so two taps restore the starting state.
		activity.regulationsExpanded = !activity.regulationsExpanded;
	}
}
