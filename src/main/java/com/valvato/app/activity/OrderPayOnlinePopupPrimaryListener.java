/*
 * Primary button of the payment result popup. It always dismisses the popup, and only when
 * activity.paySucceeded is true does it also switch the app to the shop tab.
 */
package com.valvato.app.activity;

import com.valvato.app.MyApplication;
import com.valvato.app.view.TabBarView;

import android.view.View;

final class OrderPayOnlinePopupPrimaryListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	OrderPayOnlinePopupPrimaryListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Dismissal comes first, so the popup is gone whichever branch runs.
		OrderPayOnlineActivity.dismissPopup(activity.popupWindow);
		// "继续购买" after a payment, "确认" after a failure
		if (activity.paySucceeded) {
			MyApplication.switchToTab(TabBarView.SHOP);
		}
	}
}
