/*
 * Dismiss callback for the rate popup on the plan detail page; it keeps a reference to the
 * activity but does no work.
 */
package com.valvato.app.activity;

import android.widget.PopupWindow;

/**
 * 费率弹窗关闭：showRatePopup 未改变窗口，无需恢复
 */
final class PlanDetailRateDismissListener implements PopupWindow.OnDismissListener {

	final PlanDetailActivity activity;

	PlanDetailRateDismissListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
	}
}
