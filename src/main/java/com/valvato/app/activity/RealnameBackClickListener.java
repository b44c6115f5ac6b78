/*
 * Back button on the real-name authentication page; a click finishes
 * RealnameAuthenticationActivity and does nothing else.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class RealnameBackClickListener implements View.OnClickListener {

	final RealnameAuthenticationActivity activity;

	RealnameBackClickListener(RealnameAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
