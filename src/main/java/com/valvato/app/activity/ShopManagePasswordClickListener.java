/*
 * Opens UpdatePasswordActivity from the shop management screen, leaving ShopManageActivity open
 * underneath so that back returns to it.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 修改密码
 */
final class ShopManagePasswordClickListener implements View.OnClickListener {

	final ShopManageActivity activity;

	ShopManagePasswordClickListener(ShopManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity.context, UpdatePasswordActivity.class));
	}
}
