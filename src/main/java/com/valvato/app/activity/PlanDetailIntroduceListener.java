/*
 * Toggles the plan-introduction text between shown and gone based on its current visibility. It
 * swaps the arrow icon to match: down when collapsed, up when expanded.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 计划介绍：展开或收起
 */
final class PlanDetailIntroduceListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailIntroduceListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.introduceTextLayout.getVisibility() == View.VISIBLE) {
			activity.introduceTextLayout.setVisibility(View.GONE);
			activity.introduceImage.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.introduceTextLayout.setVisibility(View.VISIBLE);
			activity.introduceImage.setImageResource(R.drawable.icon_arrow_up);
		}
	}
}
