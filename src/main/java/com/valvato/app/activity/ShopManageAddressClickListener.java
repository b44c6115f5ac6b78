/*
 * Opens MyAddressActivity from the shop management screen when the address entry is clicked; the
 * current screen is not finished and stays underneath.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 地址管理
 */
final class ShopManageAddressClickListener implements View.OnClickListener {

	final ShopManageActivity activity;

	ShopManageAddressClickListener(ShopManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity.context, MyAddressActivity.class));
	}
}
