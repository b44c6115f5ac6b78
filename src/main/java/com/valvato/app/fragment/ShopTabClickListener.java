/*
 * One instance is attached to each tab, and each holds the shared tab list and its own view. The
 * tab's position in that list picks both the highlighted tab and the entry of goodTypeCodes, so
 * the two must stay in the same order.
 */
package com.valvato.app.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Highlights the tapped top tab and reloads the goods of its category (goodTypeCodes[tabIndex]).
 */
final class ShopTabClickListener implements View.OnClickListener {

	final ShopFragment fragment;
	final ArrayList<TextView> tabViews;
	final TextView tabView;

	ShopTabClickListener(ShopFragment fragment, ArrayList<TextView> tabViews, TextView tabView) {
		this.fragment = fragment;
		this.tabViews = tabViews;
		this.tabView = tabView;
	}

	@Override
	public final void onClick(View v) {
		int tabIndex = tabViews.indexOf(tabView);
		ShopFragment.highlightTab(tabViews, tabIndex);
		fragment.selectedTab = tabIndex;
		fragment.goodType = fragment.goodTypeCodes[tabIndex];
		fragment.refreshList.setRefreshing();
		fragment.loadGoods(104);
	}
}
