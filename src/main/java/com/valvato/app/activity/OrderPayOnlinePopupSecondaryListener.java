/*
 * Secondary popup button that switches the app to the wealth tab through
 * MyApplication.switchToTab, whatever the payment outcome. It does not dismiss the popup itself.
 */
package com.valvato.app.activity;

import com.valvato.app.MyApplication;
import com.valvato.app.view.TabBarView;

import android.view.View;

final class OrderPayOnlinePopupSecondaryListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	OrderPayOnlinePopupSecondaryListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 我的财富
		MyApplication.switchToTab(TabBarView.WEALTH);
	}
}
