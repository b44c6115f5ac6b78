/*
 * Opens MyPlanActivity from WealthFragment. When StringUtils.isEmpty finds no userId,
 * LoginActivity opens instead; neither activity gets extras.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.MyPlanActivity;
import com.valvato.app.util.StringUtils;

final class PlanClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	PlanClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
			// Returning here keeps the plan screen from also opening behind the login screen.
			return;
		}
		// 我的计划
		fragment.activity.startActivity(new Intent(fragment.activity, MyPlanActivity.class));
	}
}
