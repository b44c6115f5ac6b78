/*
 * Finishes ShopManageActivity when its back control is clicked, returning to the previous screen.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class ShopManageBackListener implements View.OnClickListener {

	final ShopManageActivity activity;

	ShopManageBackListener(ShopManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
