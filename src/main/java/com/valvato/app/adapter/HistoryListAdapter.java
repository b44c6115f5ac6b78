/*
 * Shows DebtInfo records as item_history rows with a title, an amount and interest (each with a 元
 * suffix) and a date. Data comes in through the constructor or setData, both via setItems, which
 * swaps a null list for an empty one. setData also calls notifyDataSetChanged so the list redraws.
 * getView reuses a recycled row and its HistoryViewHolder tag when one is offered; otherwise it
 * inflates a row and looks up its views once.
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
import java.util.Date;
import java.util.List;

public final class HistoryListAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<DebtInfo> items;

	// 初始化
	public HistoryListAdapter(Context context, List<DebtInfo> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		setItems(items);
	}

	// 设置数据
	private void setItems(List<DebtInfo> items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<DebtInfo>();
		}
	}

	public void setData(List<DebtInfo> items) {
		this.setItems(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 列表项布局
		View view = convertView;
		try {
			HistoryViewHolder holder;

			// 使用ViewHolder快速显示列表项
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.item_history, null);
				holder = new HistoryViewHolder(this);
				holder.title = (TextView) view.findViewById(R.id.history_title);
				// Every row shows the same icon, so it is set only when the row is inflated, and
				// recycled rows keep it.
				holder.title.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_type_z, 0, 0, 0);
				holder.amount = (TextView) view.findViewById(R.id.history_amount);
				holder.interest = (TextView) view.findViewById(R.id.history_interest);
				holder.date = (TextView) view.findViewById(R.id.history_date);

				view.setTag(holder);
			} else {
				holder = (HistoryViewHolder) view.getTag();
			}

			DebtInfo item = this.items.get(position);
			holder.title.setText(item.getTitle());
			// Fields are set in order, so an exception stops the remaining ones from updating on a
			// recycled row.
			Double amount = StringUtils.parseDouble(item.getAmount());
			holder.amount.setText(StringUtils.formatAmount(amount) + "元");
			Double interest = StringUtils.parseDouble(item.getInterest());
			holder.interest.setText(StringUtils.formatAmount(interest) + "元");
			// getTime must be epoch milliseconds in decimal. Otherwise parseLong throws, and the
			// date stays empty.
			holder.date.setText("");
			// Clearing first keeps a recycled row from showing the previous record's date if
			// parsing fails.
			holder.date.setText(StringUtils.formatDate(new Date(Long
					.parseLong(item.getTime()))));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}

		return view;
	}
}
