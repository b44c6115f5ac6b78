/*
 * Opens PlanRecordActivity to show all join records. The current planId is passed as the planId
 * string inside the initValues bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 打开全部加入记录页面
 */
final class PlanDetailRecordMoreListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailRecordMoreListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, PlanRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("planId", activity.planId);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
