/*
 * Restores the AddBankCardActivity window alpha to 1 (fully opaque) whenever the bank popup is
 * dismissed, however it was closed.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 银行弹窗关闭后恢复背景透明度
 */
final class BankPopupDismissListener implements PopupWindow.OnDismissListener {
	final AddBankCardActivity activity;

	BankPopupDismissListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// The modified attributes must be set back on the window for the alpha change to take
		// effect.
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
