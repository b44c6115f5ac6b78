/*
 * Close button in OrderPayOnlineActivity's popup; a tap passes activity.popupWindow to the static
 * dismissPopup without any tab switch.
 */
package com.valvato.app.activity;

import android.view.View;

final class OrderPayOnlinePopupCloseListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	OrderPayOnlinePopupCloseListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		OrderPayOnlineActivity.dismissPopup(activity.popupWindow);
	}
}
