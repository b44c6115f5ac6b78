/*
 * Restores the investment window's alpha to 1, fully opaque, when the popup is dismissed.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Sets the window back to full opacity once the popup closes.
 */
final class InvestPopupDismissListener implements PopupWindow.OnDismissListener {

	final ProjectInvestmentActivity activity;

	InvestPopupDismissListener(ProjectInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// The attributes object must be passed back through setAttributes; changing it alone does
		// not update the window.
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
