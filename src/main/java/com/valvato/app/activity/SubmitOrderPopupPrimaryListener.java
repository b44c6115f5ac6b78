/*
 * Handles the popup's main button. It always closes resultPopup, and only when activity.paid is
 * true does it also switch the app to the shop tab.
 */
package com.valvato.app.activity;

import com.valvato.app.MyApplication;
import com.valvato.app.view.TabBarView;

import android.view.View;

final class SubmitOrderPopupPrimaryListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	SubmitOrderPopupPrimaryListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SubmitOrderActivity.dismissPopup(activity.resultPopup);
		// "继续购物" after a payment, "确认" after a failure
		if (activity.paid) {
			MyApplication.switchToTab(TabBarView.SHOP);
		}
	}
}
