/*
 * Resets the activity window's alpha to 1 when a popup closes. It reads the window's current
 * layout params, changes only alpha and writes them back, so all other window attributes keep
 * their values.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 支持背景透明
 * 
 * 
 */
final class UpdateBankCardBankPopupDismissListener implements PopupWindow.OnDismissListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardBankPopupDismissListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Sets the window back to full opacity once the popup closes.
		params.alpha = 1f;
		// The edited params take effect only once they are passed back through setAttributes;
		// changing the returned object alone does not update the window.
		activity.getWindow().setAttributes(params);
	}
}
