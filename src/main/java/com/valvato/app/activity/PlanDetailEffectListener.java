/*
 * Toggles the plan-effect text between shown and gone based on its current visibility. It swaps
 * the arrow icon to match: down when collapsed, up when expanded.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 计划成效：展开或收起
 */
final class PlanDetailEffectListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailEffectListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.effectTextLayout.getVisibility() == View.VISIBLE) {
			activity.effectTextLayout.setVisibility(View.GONE);
			activity.effectImage.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.effectTextLayout.setVisibility(View.VISIBLE);
			activity.effectImage.setImageResource(R.drawable.icon_arrow_up);
		}
	}
}
