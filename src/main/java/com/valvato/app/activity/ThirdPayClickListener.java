package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.util.ToastHelper;

/**
 * WeChat pay row: the app carries no WeChat payment SDK.
 */
final class ThirdPayClickListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	ThirdPayClickListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ToastHelper.showToast(activity.context, "\u6682\u4e0d\u652f\u6301\u5fae\u4fe1\u652f\u4ed8");
	}
}
