/*
 * Click handler for SubmitOrderActivity's address row. The chosen address comes back through
 * onActivityResult with request code 3.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

/**
 * Opens SelectAddressActivity (request 3) with the addresses loaded so far.
 */
final class AddressClickListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	AddressClickListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, SelectAddressActivity.class);
		Bundle bundle = new Bundle();
		// The list is cast to Serializable, so addressList must hold a serializable list type or
		// this cast throws.
		bundle.putSerializable("addressList", (Serializable) activity.addressList);
		// The bundle is stored under the key "initValues", the same key AgreementClickListener
		// uses for the bundle it passes on.
		intent.putExtra("initValues", bundle);
		activity.startActivityForResult(intent, 3);
	}
}
