/*
 * Click handler for the plan detail page that opens LastPlanInfoActivity. It passes no extras and
 * builds the intent from the detail activity's context.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开最新方案页面
 */
final class PlanDetailLastFinancialListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailLastFinancialListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, LastPlanInfoActivity.class);
		activity.startActivity(intent);
	}
}
