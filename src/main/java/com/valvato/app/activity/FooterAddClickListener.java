/*
 * Hands the add-address footer tap to MyAddressActivity.openAddAddress; this class adds no logic
 * of its own.
 */
package com.valvato.app.activity;

import android.view.View;

final class FooterAddClickListener implements View.OnClickListener {

	final MyAddressActivity activity;

	FooterAddClickListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyAddressActivity.openAddAddress(activity);
	}
}
