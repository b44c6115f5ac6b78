/*
 * Click listener that finishes BindPhoneActivity, closing the bind-phone screen.
 */
package com.valvato.app.activity;

import android.view.View;

final class BindPhoneCloseClickListener implements View.OnClickListener {
	final BindPhoneActivity activity;

	BindPhoneCloseClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
