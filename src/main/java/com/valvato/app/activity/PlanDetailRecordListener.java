/*
 * Toggles the join record section on the plan detail page. The layout's current visibility is the
 * state, and the arrow icon is swapped to match.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 加入记录：展开或收起
 */
final class PlanDetailRecordListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailRecordListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, counts as collapsed, so the click
		// expands the section.
		if (activity.recordTextLayout.getVisibility() == View.VISIBLE) {
			activity.recordTextLayout.setVisibility(View.GONE);
			activity.recordImage.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.recordTextLayout.setVisibility(View.VISIBLE);
			activity.recordImage.setImageResource(R.drawable.icon_arrow_up);
		}
	}
}
