/*
 * Lists bank cards as plain text rows showing only the bank name. It reuses the row layout and
 * label id of HighlightAdapter but sets no background color. getView keeps the label in a
 * SimpleTextHolder on the view's tag, and setItems swaps the list and redraws.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.BankCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的文字列表
 * 
 */
public final class SimpleTextAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<BankCard> items;

	public SimpleTextAdapter(Context context, List<BankCard> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		replaceItems(items);
	}

	/**
	 * Null becomes an empty list, so getCount returns 0 rather than failing.
	 */
	private void replaceItems(List<BankCard> list) {
		if (null != list) {
			items = list;
		} else {
			items = new ArrayList<BankCard>();
		}
	}

	public BankCard getItemAt(int position) {
		// Unlike ChoiceIconAdapter.getItemAt, an out-of-range position here throws
		// IndexOutOfBoundsException instead of yielding an empty card.
		return items.get(position);
	}

	public void setItems(List<BankCard> items) {
		replaceItems(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BankCard getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			SimpleTextHolder sHolder;
			if (convertView != null) {
				sHolder = (SimpleTextHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.view_highlight_item,
						null);
				sHolder = new SimpleTextHolder(this, (byte) 0);
				sHolder.textView = (TextView) convertView
						.findViewById(R.id.high_light_label);
				convertView.setTag(sHolder);
			}

			BankCard card = items.get(position);
			sHolder.textView.setText(card.getBankName());
		} catch (Exception e) {
			// Any exception returns the row without its bank name set.
			return convertView;
		}

		return convertView;
	}
}
