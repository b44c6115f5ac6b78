/*
 * Secondary button of the join result popup. It closes the popup and then switches the app to the
 * WEALTH tab without checking joinSucceeded.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.MyApplication;
import com.valvato.app.view.TabBarView;

/**
 * 成功后“我的金橙”：回到账户页签
 */
final class PlanJoinPopupSecondaryClickListener implements View.OnClickListener {

	final PlanJoinActivity activity;

	PlanJoinPopupSecondaryClickListener(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PlanJoinActivity.dismissPopup(activity.popupWindow);
		MyApplication.switchToTab(TabBarView.WEALTH);
	}
}
