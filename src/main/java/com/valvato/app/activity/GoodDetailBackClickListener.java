/*
 * Back button for GoodDetailMoreActivity: finishes it without setting a result, returning to
 * whichever screen started it.
 */
package com.valvato.app.activity;

import android.view.View;

final class GoodDetailBackClickListener implements View.OnClickListener {

	final GoodDetailMoreActivity activity;

	GoodDetailBackClickListener(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
