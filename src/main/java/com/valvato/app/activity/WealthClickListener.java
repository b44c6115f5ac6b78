/*
 * A tap first closes the activity's popup through ProjectInvestmentActivity.dismissPopup and then
 * calls MyApplication.switchToTab with index 1.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.MyApplication;

/**
 * 我的财富: back to the main screen's wealth tab.
 */
final class WealthClickListener implements View.OnClickListener {

	final ProjectInvestmentActivity activity;

	WealthClickListener(ProjectInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProjectInvestmentActivity.dismissPopup(activity.popup);
		MyApplication.switchToTab(1);
	}
}
