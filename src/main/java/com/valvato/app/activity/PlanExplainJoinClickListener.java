/*
 * Toggles the how-to-join section of the plan explanation page. The state is kept in joinExpanded
 * rather than read from the layout.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 如何加入：展开或收起
 */
final class PlanExplainJoinClickListener implements View.OnClickListener {

	final PlanExplainActivity activity;

	PlanExplainJoinClickListener(PlanExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.joinExpanded) {
			activity.joinTextLayout.setVisibility(View.GONE);
			activity.joinImage.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.joinTextLayout.setVisibility(View.VISIBLE);
			activity.joinImage.setImageResource(R.drawable.icon_arrow_up);
		}
		// Flipped after the views change, so the flag must start in step with the layout's initial
		// visibility.
		activity.joinExpanded = !activity.joinExpanded;
	}
}
