/*
 * Opens RechargeActivity from the plan-join screen, passing PlanJoinActivity's userInfo as a
 * Serializable under "userInfo". The join screen is not finished, so it shows again after
 * recharging.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 充值
 */
final class JoinRechargeClickListener implements View.OnClickListener {

	final PlanJoinActivity activity;

	JoinRechargeClickListener(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfo", activity.userInfo);
		Intent intent = new Intent(activity.context, RechargeActivity.class);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
