/*
 * Opens AddAddressActivity over the address picker without finishing it, so coming back lands on
 * this list again.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

final class SelectAddressAddListener implements View.OnClickListener {

	final SelectAddressActivity activity;

	SelectAddressAddListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.context, AddAddressActivity.class));
	}
}
