/*
 * Header back button of GoodDetailActivity: finishes the activity without setting a result.
 */
package com.valvato.app.activity;

import android.view.View;

final class HeaderBackClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	HeaderBackClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
