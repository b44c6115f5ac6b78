/*
 * Shows GoodRecord entries in item_good_record rows: username, money behind a currency prefix,
 * rush time, and getIsSuccess as received. The constructor takes the first list without a redraw,
 * while setItems replaces it and calls notifyDataSetChanged. A null list in either becomes empty,
 * so getCount returns 0 instead of throwing.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.GoodRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品抢购记录列表adapter
 */
public final class GoodRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GoodRecord> items;

	public GoodRecordAdapter(Context context, List<GoodRecord> items) {
		inflater = LayoutInflater.from(context);
		this.items = items != null ? items : new ArrayList<GoodRecord>();
	}

	public void setItems(List<GoodRecord> items) {
		this.items = items != null ? items : new ArrayList<GoodRecord>();
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_good_record, null);
		}
		GoodRecord record = items.get(position);
		((TextView) convertView.findViewById(R.id.record_username)).setText(record.getUsername());
		((TextView) convertView.findViewById(R.id.record_money)).setText("\uffe5" + record.getMoney());
		((TextView) convertView.findViewById(R.id.record_time)).setText(record.getRushTime());
		((TextView) convertView.findViewById(R.id.record_result)).setText(record.getIsSuccess());
		return convertView;
	}
}
