/*
 * Opens GoodDetailActivity for the good tapped in ShopFragment's list.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.activity.GoodDetailActivity;
import com.valvato.app.model.GoodInfo;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ShopFragment fragment;

	ShopItemClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition skips the list's header rows.
		GoodInfo good = (GoodInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.activity, GoodDetailActivity.class);
		Bundle bundle = new Bundle();
		// Only the good's getF01 value is passed, as "id" inside the "initValues" bundle, so the
		// detail screen receives no other field of the good.
		bundle.putString("id", good.getF01());
		intent.putExtra("initValues", bundle);
		fragment.activity.startActivity(intent);
	}
}
