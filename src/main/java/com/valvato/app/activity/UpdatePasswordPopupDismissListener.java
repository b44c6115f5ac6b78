/*
 * Restores the window alpha that UpdatePasswordActivity.parseResultData lowers to 0.5 while the
 * success popup is open. onCreate registers it on successPopup, and only the alpha of the current
 * window attributes is rewritten.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 支持背景透明
 * 
 * 
 */
final class UpdatePasswordPopupDismissListener implements PopupWindow.OnDismissListener {

	final UpdatePasswordActivity activity;

	UpdatePasswordPopupDismissListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// Restores full opacity on the UpdatePasswordActivity window passed in.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
