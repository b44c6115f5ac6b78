/*
 * Runs whenever the popup closes, by any means, and sets the activity window's alpha back to 1
 * (fully opaque).
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 支持背景透明
 */
final class ResetPasswordPopupDismissListener implements PopupWindow.OnDismissListener {

	final ResetPasswordActivity activity;

	ResetPasswordPopupDismissListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		// Changes to the attributes object take effect only once passed back through
		// setAttributes.
		activity.getWindow().setAttributes(params);
	}
}
