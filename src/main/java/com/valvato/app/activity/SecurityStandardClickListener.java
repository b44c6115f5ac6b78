/*
 * Opens or closes the standard section. standardExpanded picks between GONE with a down arrow and
 * VISIBLE with an up arrow.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 理财标准：展开或收起
 */
final class SecurityStandardClickListener implements View.OnClickListener {

	final PlanSecurityActivity activity;

	SecurityStandardClickListener(PlanSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.standardExpanded) {
			activity.standardTextLayout.setVisibility(View.GONE);
			activity.standardIcon.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.standardTextLayout.setVisibility(View.VISIBLE);
			activity.standardIcon.setImageResource(R.drawable.icon_arrow_up);
		}
		// Updated last, so it reflects the state just drawn.
		activity.standardExpanded = !activity.standardExpanded;
	}
}
