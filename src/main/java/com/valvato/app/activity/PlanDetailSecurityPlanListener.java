/*
 * Click handler that opens PlanSecurityActivity with no extras, building the intent from the plan
 * detail activity's context.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开理财保障页面
 */
final class PlanDetailSecurityPlanListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailSecurityPlanListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, PlanSecurityActivity.class);
		activity.startActivity(intent);
	}
}
