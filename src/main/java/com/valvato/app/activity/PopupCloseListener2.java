package com.valvato.app.activity;

import android.view.View;

final class PopupCloseListener2 implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	PopupCloseListener2(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		OrderPayOnlineActivity.dismissPopup(activity.popupWindow);
	}
}
