/*
 * Primary button of the join result popup. It always closes the popup, and when joinSucceeded is
 * set it also switches the app to the FINANCIAL tab.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.MyApplication;
import com.valvato.app.view.TabBarView;

/**
 * 成功时“去首页”，失败时“确认”
 */
final class PlanJoinPopupPrimaryClickListener implements View.OnClickListener {

	final PlanJoinActivity activity;

	PlanJoinPopupPrimaryClickListener(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PlanJoinActivity.dismissPopup(activity.popupWindow);
		if (activity.joinSucceeded) {
			MyApplication.switchToTab(TabBarView.FINANCIAL);
		}
	}
}
