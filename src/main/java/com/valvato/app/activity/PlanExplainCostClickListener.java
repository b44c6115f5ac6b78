/*
 * Toggles the cost section of the plan explanation page. The state lives in the costExpanded flag
 * rather than in the layout's visibility.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 费用：展开或收起
 */
final class PlanExplainCostClickListener implements View.OnClickListener {

	final PlanExplainActivity activity;

	PlanExplainCostClickListener(PlanExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.costExpanded) {
			activity.costTextLayout.setVisibility(View.GONE);
			activity.costImage.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.costTextLayout.setVisibility(View.VISIBLE);
			activity.costImage.setImageResource(R.drawable.icon_arrow_up);
		}
		// The flag flips after the views change, so its starting value must match the layout's
		// initial visibility or the toggle runs inverted.
		activity.costExpanded = !activity.costExpanded;
	}
}
