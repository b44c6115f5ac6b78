/*
 * Handles a tap on an option in ShopFragment's expandable filter list: the choice is recorded in
 * the group's selectedIndex, the fragment field for that group is set, and the filter adapter is
 * redrawn.
 */
package com.valvato.app.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.valvato.app.model.FilterGroup;

/**
 * Marks the tapped option of a filter group and sets the matching filter (groups as tabTitles).
 */
final class FilterSelectCallback implements ExpandableListView.OnChildClickListener {

	final ShopFragment fragment;

	FilterSelectCallback(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		FilterGroup group = fragment.filterGroups.get(groupPosition);
		group.selectedIndex = childPosition;
		// Option 0 means no filter and gives null; any other option uses its position as text,
		// e.g. childPosition 2 gives "2".
		String code = childPosition == 0 ? null : String.valueOf(childPosition);
		switch (groupPosition) {
		case 0:
			// The type and rush groups map the position through goodTypes and rushTypeCodes, so
			// those lists must line up with the shown options.
			fragment.goodType = fragment.goodTypes.get(childPosition).getF01();
			break;
		case 1:
			fragment.priceRange = code;
			break;
		case 2:
			fragment.sortType = code;
			break;
		case 3:
			fragment.rushType = fragment.rushTypeCodes[childPosition];
			break;
		}
		fragment.filterAdapter.notifyDataSetChanged();
		// Returning true tells the ExpandableListView that the click was handled.
		return true;
	}
}
