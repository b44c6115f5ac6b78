/*
 * Dismiss callback for the join result popup that sets the activity window's alpha back to fully
 * opaque.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 恢复 showPopup 调暗的窗口
 */
final class PlanJoinPopupDismissListener implements PopupWindow.OnDismissListener {

	final PlanJoinActivity activity;

	PlanJoinPopupDismissListener(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		// The changed params take effect only once they are written back with setAttributes.
		activity.getWindow().setAttributes(params);
	}
}
