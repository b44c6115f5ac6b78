/*
 * Dismiss hook for AddBankCardActivity's area popup. It runs however the popup closes, including
 * after a county is picked.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 地区弹窗关闭后恢复背景透明度，清除省、市的选中行
 */
final class AreaPopupDismissListener implements PopupWindow.OnDismissListener {
	final AddBankCardActivity activity;

	AreaPopupDismissListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// An alpha of 1 makes the window fully opaque again.
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
		// -1 means no row is selected. The county adapter is not reset here.
		activity.provinceAdapter.setSelectedPosition(-1);
		activity.cityAdapter.setSelectedPosition(-1);
	}
}
