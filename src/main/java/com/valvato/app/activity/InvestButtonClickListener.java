/*
 * Leads from ProjectDetailActivity to ProjectInvestmentActivity. A missing userId sends the user
 * to LoginActivity instead; otherwise the type and both the plan and bid info are passed.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.util.StringUtils;

/**
 * Opens the investment screen for this product; a visitor is sent to log in first.
 */
final class InvestButtonClickListener implements View.OnClickListener {

	final ProjectDetailActivity activity;

	InvestButtonClickListener(ProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// An empty userId means no logged-in user. Nothing is forwarded, and the detail screen
		// stays beneath the login screen.
		if (StringUtils.isEmpty(activity.userId)) {
			activity.startActivity(new Intent(activity.context, LoginActivity.class));
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("type", activity.projectType);
		// Both objects are always sent, whatever the type; InvestSubmitClickListener later picks
		// one by type.
		bundle.putSerializable("planInfo", activity.projectInfo);
		bundle.putSerializable("bidInfo", activity.bidInfo);
		Intent intent = new Intent(activity.context, ProjectInvestmentActivity.class);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
