/*
 * Runs whenever the popup it is registered on is dismissed, whatever closed it. It sets the
 * window's alpha back to 1, so the screen is no longer dimmed.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores the window alpha that showing the popup dimmed.
 */
final class SubmitOrderPopupDismissListener implements PopupWindow.OnDismissListener {

	final SubmitOrderActivity activity;

	SubmitOrderPopupDismissListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
