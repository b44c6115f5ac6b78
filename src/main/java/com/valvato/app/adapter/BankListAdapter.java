/*
 * Feeds a list of Bank objects to an AdapterView, one row per bank, showing only the bank name in
 * the view_highlight_item layout. setList swaps the backing list and refreshes, and getItemAt
 * gives typed access to the same list.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.Bank;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表adapter
 */
public final class BankListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Bank> items;

	public BankListAdapter(Context context, List<Bank> items) {
		this.inflater = LayoutInflater.from(context);
		setList(items);
	}

	/**
	 * Keeps the caller's list by reference and substitutes an empty one for null, so getCount
	 * never throws. notifyDataSetChanged makes attached views redraw.
	 */
	public void setList(List<Bank> list) {
		items = list != null ? list : new ArrayList<Bank>();
		notifyDataSetChanged();
	}

	public Bank getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_highlight_item, null);
		}
		((TextView) convertView.findViewById(R.id.high_light_label)).setText(items.get(position).getBankName());
		return convertView;
	}
}
