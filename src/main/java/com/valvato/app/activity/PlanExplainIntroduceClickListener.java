/*
 * Toggles the plan introduction section of the plan explanation page. The state is kept in
 * introduceExpanded rather than read from the layout's visibility.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 方案介绍：展开或收起
 */
final class PlanExplainIntroduceClickListener implements View.OnClickListener {

	final PlanExplainActivity activity;

	PlanExplainIntroduceClickListener(PlanExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.introduceExpanded) {
			activity.introduceTextLayout.setVisibility(View.GONE);
			activity.introduceImage.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.introduceTextLayout.setVisibility(View.VISIBLE);
			activity.introduceImage.setImageResource(R.drawable.icon_arrow_up);
		}
		// The flag flips after the views change; it must start in step with the layout's initial
		// visibility, or each click is inverted.
		activity.introduceExpanded = !activity.introduceExpanded;
	}
}
