/*
 * Close control on the join result popup; it hands the activity's popupWindow to the static
 * PlanJoinActivity.dismissPopup.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭加入结果弹窗
 */
final class PlanJoinPopupCloseClickListener implements View.OnClickListener {

	final PlanJoinActivity activity;

	PlanJoinPopupCloseClickListener(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PlanJoinActivity.dismissPopup(activity.popupWindow);
	}
}
