/*
 * Binds Deal records to item_deal rows in an Android list, showing title, amount with a 元 suffix
 * and a formatted date-time. The constructor and setData both pass through setItems, which turns
 * null into an empty list so getCount returns 0. getView inflates a row only when no recycled view
 * is given, and caches its TextViews in a DealViewHolder kept as the view's tag.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.Deal;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DealListAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<Deal> items;
	// 初始化
	public DealListAdapter(Context context, List<Deal> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		setItems(items);
	}

	// 设置数据
	private void setItems(List<Deal> items) {
		// The caller's list is kept by reference, not copied, so later changes to it appear only
		// after setData or notifyDataSetChanged.
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<Deal>();
		}
	}

	// 更新数据
	public void setData(List<Deal> items) {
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
			DealViewHolder holder;

			// 使用ViewHolder快速显示列表项
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.item_deal, null);
				holder = new DealViewHolder(this);

				holder.title = (TextView) view.findViewById(R.id.deal_title);
				holder.amount = (TextView) view.findViewById(R.id.deal_amount);
				holder.date = (TextView) view.findViewById(R.id.deal_date);

				view.setTag(holder);
			} else {
				holder = (DealViewHolder) view.getTag();
			}

			Deal item = this.items.get(position);
			holder.title.setText(item.getTitle());
			holder.amount.setText(StringUtils.formatAmount(StringUtils.parseDouble(item.getAmount()))
					+ "元");
			// getTime must hold epoch milliseconds as a decimal string. Otherwise parseLong
			// throws, and the date stays empty.
			holder.date.setText("");
			// Clearing first keeps a recycled row from showing the previous row's date when
			// parsing fails.
			holder.date.setText(StringUtils.formatDateTime(new Date(Long
					.parseLong(item.getTime()))));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}

		return view;
	}
}
