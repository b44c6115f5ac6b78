/*
 * Handles a tap in the address list by rewriting every item's selected flag. It then packs the
 * whole list into a Bundle under "addressList", inside the extra "initValues", and finishes with
 * RESULT_OK.
 */
package com.valvato.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.AddressItem;

import java.io.Serializable;

/**
 * Marks the tapped address as the selected one and returns the list to the order screen.
 */
final class SelectAddressItemClickListener implements AdapterView.OnItemClickListener {

	final SelectAddressActivity activity;

	SelectAddressItemClickListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition skips the list's header rows.
		AddressItem chosen = (AddressItem) parent.getItemAtPosition(position);
		// The comparison is by identity, so only the tapped object ends up selected. If chosen
		// isn't in the list, every flag is cleared.
		for (int i = 0; i < activity.addresses.size(); i++) {
			activity.addresses.get(i).setSelected(activity.addresses.get(i) == chosen);
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The cast requires the list object itself to be Serializable; otherwise
		// ClassCastException is thrown here.
		bundle.putSerializable("addressList", (Serializable) activity.addresses);
		intent.putExtra("initValues", bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
