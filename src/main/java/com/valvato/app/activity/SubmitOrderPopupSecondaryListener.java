/*
 * Switches the app to the wealth tab; unlike the other popup buttons, it does not call
 * dismissPopup itself.
 */
package com.valvato.app.activity;

import com.valvato.app.MyApplication;
import com.valvato.app.view.TabBarView;

import android.view.View;

final class SubmitOrderPopupSecondaryListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	SubmitOrderPopupSecondaryListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 我的财富
		MyApplication.switchToTab(TabBarView.WEALTH);
	}
}
