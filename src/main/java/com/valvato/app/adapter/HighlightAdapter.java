/*
 * Shows area names as rows, painting the selected row with the list_item_selected color and every
 * other row with the accent color. The area list and the selected index live in the adapter.
 * getView keeps each row's label in a HighlightHolder on the view's tag and recolors the row on
 * every bind.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.AreaInfo;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 高亮展示adapter
 * 
 */
public final class HighlightAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	// 选中索引值
	private int selectedPosition = -1;
	// item list
	private List<AreaInfo> items;

	public HighlightAdapter(Context context, List<AreaInfo> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		replaceItems(items);
	}

	private void replaceItems(List<AreaInfo> list) {
		if (null != list) {
			items = list;
		} else {
			items = new ArrayList<AreaInfo>();
		}
	}

	public AreaInfo getItemAt(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
		return items.get(position);
	}

	public void setList(List<AreaInfo> items) {
		replaceItems(items);
		notifyDataSetChanged();
	}

	/**
	 * Only stores the index. It starts at -1, which matches no position, and the caller must
	 * refresh the list (setList or notifyDataSetChanged) before a new highlight appears.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public AreaInfo getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			HighlightHolder holder;
			if (convertView != null) {
				holder = (HighlightHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.view_highlight_item,
						null);
				holder = new HighlightHolder(this, (byte) 0);
				holder.label = (TextView) convertView
						.findViewById(R.id.high_light_label);
				convertView.setTag(holder);
			}

			// The background is set in both branches, because a recycled row would otherwise keep
			// the previous row's color.
			if (selectedPosition == position) {
				// 如果项目是选中状态
				convertView.setBackgroundColor(ToastHelper.getColor(context,
						R.color.list_item_selected));

			}

			else {
				// 未选中状态
				convertView.setBackgroundColor(ToastHelper.getColor(context,
						R.color.base_accent_color));

			}
			AreaInfo area = items.get(position);
			holder.label.setText(area.getName());
		} catch (Exception e) {
			return convertView;
		}

		return convertView;
	}
}
