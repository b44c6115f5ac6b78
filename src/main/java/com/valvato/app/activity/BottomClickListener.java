/*
 * Delegates to a fresh BuyClickListener, so tapping the bottom row behaves exactly like the buy
 * button, including the login check and the panel toggle.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * The bottom row shows the chosen colour; tapping it opens the same panel as the buy button.
 */
final class BottomClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	BottomClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new BuyClickListener(activity).onClick(v);
	}
}
