package com.valvato.app.activity;

import com.valvato.app.MyApplication;

import android.view.View;

final class OrderPayOnlinePopupSecondaryListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	OrderPayOnlinePopupSecondaryListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 我的财富
		MyApplication.switchToTab(1);
	}
}
