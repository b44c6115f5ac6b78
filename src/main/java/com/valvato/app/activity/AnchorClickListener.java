/*
 * Click handler that closes SubmitOrderActivity and returns to the screen that opened it.
 */
package com.valvato.app.activity;

import android.view.View;

final class AnchorClickListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	AnchorClickListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
