/*
 * Binds DebtInfo items to item_apply_debt rows using a DetailViewHolder stored in the row tag, so
 * findViewById runs only when a row is first inflated. Each bind writes F02, F13 as an amount, F15
 * and getJindu as percentages, and getSurTime. setData replaces the list and refreshes.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.DebtInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for debts still in application: name, amount, rate, time left and progress.
 */
public final class DebtListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<DebtInfo> items;

	public DebtListAdapter(Context context, List<DebtInfo> items) {
		inflater = LayoutInflater.from(context);
		setData(items);
	}

	public void setData(List<DebtInfo> items) {
		this.items = items != null ? items : new ArrayList<DebtInfo>();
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
		View view = convertView;
		try {
			DetailViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.item_apply_debt, null);
				holder = new DetailViewHolder(this);
				holder.title = (TextView) view.findViewById(R.id.apply_debt_title);
				holder.amount = (TextView) view.findViewById(R.id.apply_debt_amount);
				holder.subtitle = (TextView) view.findViewById(R.id.apply_debt_rate);
				holder.detail = (TextView) view.findViewById(R.id.apply_debt_time);
				holder.icon = (TextView) view.findViewById(R.id.apply_debt_progress);
				view.setTag(holder);
			} else {
				// A recycled row carries the holder set when it was inflated. If the tag is
				// anything else, the cast throws and the catch returns the row unchanged.
				holder = (DetailViewHolder) view.getTag();
			}
			DebtInfo item = items.get(position);
			holder.title.setText(item.getF02());
			holder.amount.setText(StringUtils.formatAmount(StringUtils.parseDouble(item.getF13())) + "元");
			// F15 and getJindu are fractions scaled by 100 before the #####0.0 pattern, so 0.125
			// becomes 12.5 followed by a percent sign. The holder's subtitle and icon fields carry
			// these two texts, and detail carries the time left.
			holder.subtitle.setText(StringUtils.formatDecimal(StringUtils.parseDouble(item.getF15()) * 100, "#####0.0") + "%");
			holder.detail.setText(item.getSurTime());
			holder.icon.setText(StringUtils.formatDecimal(StringUtils.parseDouble(item.getJindu()) * 100, "#####0.0") + "%");
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		return view;
	}
}
