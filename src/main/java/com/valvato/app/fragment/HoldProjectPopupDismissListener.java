/*
 * Restores the host window when HoldProjectFragment's popup closes.
 */
package com.valvato.app.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valvato.app.activity.UserFinancialActivity;

/**
 * Sets the window back to full opacity once the exit popup closes.
 */
final class HoldProjectPopupDismissListener implements PopupWindow.OnDismissListener {

	final HoldProjectFragment fragment;

	HoldProjectPopupDismissListener(HoldProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		// fragment.activity is cast to UserFinancialActivity, so the fragment must be hosted there
		// or the cast throws.
		WindowManager.LayoutParams params = ((UserFinancialActivity) fragment.activity).getWindow().getAttributes();
		// An alpha of 1f is fully opaque; the change only takes effect once setAttributes writes
		// the parameters back.
		params.alpha = 1f;
		((UserFinancialActivity) fragment.activity).getWindow().setAttributes(params);
	}
}
