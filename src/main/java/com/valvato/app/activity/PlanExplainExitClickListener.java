/*
 * Toggles the exit section of the plan explanation page. The state is kept in exitExpanded rather
 * than read from the layout.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 如何退出：展开或收起
 */
final class PlanExplainExitClickListener implements View.OnClickListener {

	final PlanExplainActivity activity;

	PlanExplainExitClickListener(PlanExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.exitExpanded) {
			activity.exitTextLayout.setVisibility(View.GONE);
			activity.exitImage.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.exitTextLayout.setVisibility(View.VISIBLE);
			activity.exitImage.setImageResource(R.drawable.icon_arrow_up);
		}
		// Flipped after the views change, so the flag must start in step with the layout's initial
		// visibility.
		activity.exitExpanded = !activity.exitExpanded;
	}
}
