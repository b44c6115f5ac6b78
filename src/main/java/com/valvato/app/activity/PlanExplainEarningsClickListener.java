/*
 * Toggles the earnings source section of the plan explanation page. It tracks the state in
 * earningsExpanded instead of reading the layout's visibility.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 收益来源：展开或收起
 */
final class PlanExplainEarningsClickListener implements View.OnClickListener {

	final PlanExplainActivity activity;

	PlanExplainEarningsClickListener(PlanExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.earningsExpanded) {
			activity.earningsTextLayout.setVisibility(View.GONE);
			activity.earningsImage.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.earningsTextLayout.setVisibility(View.VISIBLE);
			activity.earningsImage.setImageResource(R.drawable.icon_arrow_up);
		}
		// Flipped after the views change; if the flag starts out of step with the layout's initial
		// visibility, every click does the opposite.
		activity.earningsExpanded = !activity.earningsExpanded;
	}
}
