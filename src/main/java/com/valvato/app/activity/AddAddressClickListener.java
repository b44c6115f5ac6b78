/*
 * Click handler that passes the click on to MyAddressActivity.openAddAddress for the activity it
 * was built with.
 */
package com.valvato.app.activity;

import android.view.View;

final class AddAddressClickListener implements View.OnClickListener {

	final MyAddressActivity activity;

	AddAddressClickListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyAddressActivity.openAddAddress(activity);
	}
}
