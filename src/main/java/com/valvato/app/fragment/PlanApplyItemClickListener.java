/*
 * Takes the tapped row's PlanInfo from the AdapterView itself, not from the fragment's list, and
 * passes its planId to PlanDetailActivity in the "initValues" bundle. The item must be a PlanInfo,
 * or the cast throws.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.activity.PlanDetailActivity;
import com.valvato.app.model.PlanInfo;

/**
 * 打开所点计划的详情
 */
final class PlanApplyItemClickListener implements AdapterView.OnItemClickListener {

	final MyPlanApplyFragment fragment;

	PlanApplyItemClickListener(MyPlanApplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("planId", ((PlanInfo) parent.getItemAtPosition(position)).getPlanId());
		Intent intent = new Intent(fragment.context, PlanDetailActivity.class);
		intent.putExtra("initValues", bundle);
		fragment.context.startActivity(intent);
	}
}
