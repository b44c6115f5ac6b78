/*
 * Drives an expandable filter list in which each FilterGroup is a group whose children are the
 * strings in its names list, and the child matching selectedIndex is drawn in an accent color.
 * Group and child views are plain TextViews built by newText, which reuses any recycled TextView
 * and only sets padding. The groups list is held as given, so changes to selectedIndex show once
 * the list redraws.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valvato.app.fragment.ShopFragment;
import com.valvato.app.model.FilterGroup;

import java.util.List;

/**
 * 商品筛选面板adapter：组标题为 ShopFragment.tabTitles，选中项高亮
 */
public final class FilterAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<FilterGroup> groups;

	public FilterAdapter(Context context, List<FilterGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).names.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).names.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = newText(convertView, 48);
		// Group titles come from ShopFragment.tabTitles by index rather than from the FilterGroup,
		// so that array needs at least as many entries as there are groups.
		view.setText(ShopFragment.tabTitles[groupPosition]);
		view.setTextColor(Color.BLACK);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView view = newText(convertView, 72);
		view.setText(groups.get(groupPosition).names.get(childPosition));
		view.setTextColor(groups.get(groupPosition).selectedIndex == childPosition ? Color.parseColor("#ff9100")
				: Color.DKGRAY);
		return view;
	}

	private TextView newText(View convertView, int left) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Padding is in pixels. Group text starts 48 from the left and child text 72, which
		// indents children by 24.
		view.setPadding(left, 16, 16, 16);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
