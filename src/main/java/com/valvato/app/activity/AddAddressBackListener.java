/*
 * Back control handler for the add-address form that closes the screen without sending anything.
 */
package com.valvato.app.activity;

import android.view.View;

final class AddAddressBackListener implements View.OnClickListener {

	final AddAddressActivity activity;

	AddAddressBackListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
