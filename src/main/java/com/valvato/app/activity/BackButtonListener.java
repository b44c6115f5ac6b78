/*
 * Back control handler that closes MyAddressActivity.
 */
package com.valvato.app.activity;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {

	final MyAddressActivity activity;

	BackButtonListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
