/*
 * Row click listener for MyAddressActivity's address list. Tapping a row is accepted and does
 * nothing.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row itself does nothing: its set-default and delete buttons act (see AddressAdapter).
 */
final class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final MyAddressActivity activity;

	AddressItemClickListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
