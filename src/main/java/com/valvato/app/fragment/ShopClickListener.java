/*
 * Hides ShopFragment's filter panel and starts a fresh load with code 104.
 */
package com.valvato.app.fragment;

import android.view.View;

/**
 * Confirm button of the filter panel: closes the panel and reloads with the chosen filters.
 */
final class ShopClickListener implements View.OnClickListener {

	final ShopFragment fragment;

	ShopClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.contentView.setVisibility(View.GONE);
		// setRefreshing shows the pull indicator before the request, so the reload looks like a
		// pull down.
		fragment.refreshList.setRefreshing();
		fragment.loadGoods(104);
	}
}
