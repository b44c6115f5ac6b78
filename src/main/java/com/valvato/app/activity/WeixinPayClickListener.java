/*
 * Click listener class for the WeChat pay row, created with the OrderPayOnlineActivity it belongs
 * to.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * WeChat pay row: the app carries no WeChat payment SDK, so the row does nothing.
 */
final class WeixinPayClickListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	WeixinPayClickListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
