/*
 * Undoes showPopup's dimming for the area popup and resets its selection state. The window returns
 * to full opacity, and the province and city adapters lose their highlighted row, while the
 * district adapter is left as it is.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 支持背景透明
 * 
 * 
 */
final class UpdateBankCardAreaPopupDismissListener implements PopupWindow.OnDismissListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardAreaPopupDismissListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Restores full window opacity on dismiss.
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
		// Setting -1 clears the highlighted province and city rows, so a reopened popup starts
		// with nothing selected.
		activity.provinceAdapter.setSelectedPosition(-1);
		activity.cityAdapter.setSelectedPosition(-1);
	}

}
