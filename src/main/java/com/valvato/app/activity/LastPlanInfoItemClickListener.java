/*
 * Opens PlanDetailActivity for the tapped plan, sending only its planId in the "initValues"
 * bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.PlanInfo;

/**
 * 打开所点方案的详情
 */
final class LastPlanInfoItemClickListener implements AdapterView.OnItemClickListener {

	final LastPlanInfoActivity activity;

	LastPlanInfoItemClickListener(LastPlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The item comes from parent.getItemAtPosition, so the adapter view resolves the position,
		// including any header rows. The item must be a PlanInfo, or the cast throws.
		bundle.putString("planId", ((PlanInfo) parent.getItemAtPosition(position)).getPlanId());
		Intent intent = new Intent(activity.context, PlanDetailActivity.class);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
