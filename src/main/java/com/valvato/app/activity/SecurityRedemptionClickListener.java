/*
 * Expands or collapses the redemption section. redemptionExpanded decides whether to hide its text
 * with a down arrow or reveal it with an up arrow.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 理财赎回：展开或收起
 */
final class SecurityRedemptionClickListener implements View.OnClickListener {

	final PlanSecurityActivity activity;

	SecurityRedemptionClickListener(PlanSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.redemptionExpanded) {
			activity.redemptionTextLayout.setVisibility(View.GONE);
			activity.redemptionIcon.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.redemptionTextLayout.setVisibility(View.VISIBLE);
			activity.redemptionIcon.setImageResource(R.drawable.icon_arrow_up);
		}
		// Toggled after the views are updated, keeping the flag equal to the visible state.
		activity.redemptionExpanded = !activity.redemptionExpanded;
	}
}
