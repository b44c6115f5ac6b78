/*
 * Back button of OrderPayOnlineActivity; a tap finishes the activity and returns to the screen
 * that opened it.
 */
package com.valvato.app.activity;

import android.view.View;

final class OrderPayOnlineBackClickListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	OrderPayOnlineBackClickListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
