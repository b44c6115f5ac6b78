/*
 * Starts PlanExplainActivity from the plan detail screen with no extras, using activity.context as
 * the source.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开方案说明页面
 */
final class PlanDetailExplainListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailExplainListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, PlanExplainActivity.class);
		activity.startActivity(intent);
	}
}
