/*
 * Toggles one collapsible section of PlanSecurityActivity. contentExpanded records the current
 * state; the text layout is hidden or shown, and the arrow points down when collapsed and up when
 * expanded.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;

/**
 * 理财计划内容：展开或收起
 */
final class SecurityContentClickListener implements View.OnClickListener {

	final PlanSecurityActivity activity;

	SecurityContentClickListener(PlanSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.contentExpanded) {
			activity.contentTextLayout.setVisibility(View.GONE);
			activity.contentIcon.setImageResource(R.drawable.icon_arrow_down);
		} else {
			activity.contentTextLayout.setVisibility(View.VISIBLE);
			activity.contentIcon.setImageResource(R.drawable.icon_arrow_up);
		}
		// The flag flips after the views change, so it always matches what is on screen.
		activity.contentExpanded = !activity.contentExpanded;
	}
}
