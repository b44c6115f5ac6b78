/*
 * Sets the recharge window's alpha back to fully opaque whenever a recharge popup is dismissed, by
 * reading, changing and writing back the window attributes.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗关闭后恢复背景透明度
 */
final class RechargePopupDismissListener implements PopupWindow.OnDismissListener {
	final RechargeActivity activity;

	RechargePopupDismissListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
