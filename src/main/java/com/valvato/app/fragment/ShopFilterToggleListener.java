/*
 * Toggles ShopFragment's filter panel. The first click finds the panel views in rootView, binds a
 * FilterAdapter over filterGroups, and wires up the child-click and confirm listeners.
 */
package com.valvato.app.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.valvato.app.R;
import com.valvato.app.adapter.FilterAdapter;

/**
 * Shows or hides the filter panel; the panel's list is bound on first use.
 */
final class ShopFilterToggleListener implements View.OnClickListener {

	final ShopFragment fragment;

	ShopFilterToggleListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// filterList stays null until this block runs, so it guards all the lazy fields, including
		// contentView, which is used just below.
		if (fragment.filterList == null) {
			fragment.contentView = fragment.rootView.findViewById(R.id.filter_panel);
			fragment.filterList = (ExpandableListView) fragment.rootView.findViewById(R.id.filter_list);
			fragment.filterAdapter = new FilterAdapter(fragment.activity, fragment.filterGroups);
			fragment.filterList.setAdapter(fragment.filterAdapter);
			fragment.filterCallback = new FilterSelectCallback(fragment);
			fragment.filterList.setOnChildClickListener(fragment.filterCallback);
			fragment.rootView.findViewById(R.id.filter_confirm).setOnClickListener(fragment.clickListener);
		}
		if (fragment.contentView.getVisibility() == View.VISIBLE) {
			fragment.contentView.setVisibility(View.GONE);
		} else {
			// Refreshing the adapter each time the panel opens picks up any change made to
			// filterGroups while it was hidden.
			fragment.filterAdapter.notifyDataSetChanged();
			fragment.contentView.setVisibility(View.VISIBLE);
		}
	}
}
