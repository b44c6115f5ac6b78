/*
 * Shows a checking toast, then asks the host activity to run its version check. The cast throws if
 * MoreFragment's activity is not a MainActivity, and by then the toast has already appeared.
 */
package com.valvato.app.fragment;

import android.view.View;

import com.valvato.app.MainActivity;
import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

final class UpdateRowClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	UpdateRowClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 版本更新：与启动时相同的版本检查，有新版本时弹出更新对话框
		ToastHelper.showToast(fragment.activity, R.string.checking_version);
		((MainActivity) fragment.activity).checkVersion();
	}
}
