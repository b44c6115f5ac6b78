/*
 * Shows each SelectItem of a filter as a single TextView. Its text is the item's name and its
 * colour follows the item's checked flag. getData returns the live list, so flag changes on its
 * items appear after the next redraw. setData replaces the list and a null list becomes empty.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.SelectItem;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the options of one product filter; the checked option is shown in orange.
 */
public final class ProjectFilterAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<SelectItem> items;

	public ProjectFilterAdapter(Context context, List<SelectItem> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		setData(items);
	}

	public void setData(List<SelectItem> items) {
		this.items = items != null ? items : new ArrayList<SelectItem>();
		notifyDataSetChanged();
	}

	public List<SelectItem> getData() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item layout's root must be a TextView. Here the cast has no try/catch, so a
		// different root view would throw out of getView.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) inflater.inflate(R.layout.item_filter, null);
		}
		SelectItem item = items.get(position);
		view.setText(item.getName());
		// The colour is set on every bind, so a recycled row never keeps a previous item's orange.
		view.setTextColor(ToastHelper.getColor(context, item.isChecked() ? R.color.text_orange : R.color.text_gray));
		return view;
	}
}
