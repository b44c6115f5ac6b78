/*
 * Shows ProjectInfo offerings as item_progress rows: a title, an annual rate, a term, the total
 * amount scaled to 元, 万元 or 亿元, and a RoundProgressBar. setItems keeps the supplied list, or an
 * empty one for null. setData also calls notifyDataSetChanged, and getItem forwards to the typed
 * accessor getProduct. getView reuses a recycled row's ProgressViewHolder tag or inflates a row
 * and caches its views, then binds its fields.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.constant.ProjectType;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.util.StringUtils;
import com.valvato.app.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public final class ProgressListAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<ProjectInfo> items;

	// 初始化
	public ProgressListAdapter(Context context, List<ProjectInfo> products) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		setItems(products);
	}

	// 设置数据
	private void setItems(List<ProjectInfo> products) {
		if (products != null) {
			this.items = products;
		} else {
			this.items = new ArrayList<ProjectInfo>();
		}
	}

	public ProjectInfo getProduct(int position) {
		return this.items.get(position);
	}

	public void setData(List<ProjectInfo> products) {
		this.setItems(products);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getProduct(position);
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
			ProgressViewHolder holder;

			// 使用ViewHolder快速显示列表项
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.item_progress, null);
				holder = new ProgressViewHolder(this);
				holder.title = (TextView) view.findViewById(R.id.progress_title);
				holder.rate = (TextView) view.findViewById(R.id.progress_rate);
				holder.term = (TextView) view.findViewById(R.id.progress_term);
				holder.amount = (TextView) view.findViewById(R.id.progress_amount);
				holder.progress = (RoundProgressBar) view
						.findViewById(R.id.progress_bar);

				view.setTag(holder);
			} else {
				holder = (ProgressViewHolder) view.getTag();
			}

			ProjectInfo item = this.items.get(position);
			holder.title.setText(item.getTitle());
			Double rate = StringUtils.parseDouble(item.getRate());
			Double bonus = StringUtils.parseDouble(item.getExtraRate());
			// Type "4" appends the extra rate. For example, rate 0.08 and extra 0.015 become 8.0
			// and 1.5 before formatting with #####0.0, while other types show only the base rate.
			if ("4".equals(item.getType())) {
				holder.rate.setText(StringUtils.formatDecimal(rate * 100, "#####0.0")
						+ "%" + "+" + StringUtils.formatDecimal(bonus * 100, "#####0.0")
						+ "%");
				// Only a type-4 item whose project type matches YCXHBFX and whose term type is "S"
				// shows its term in days; everything else shows months.
				if (ProjectType.YCXHBFX.name().equals(item.getProjectType())
						&& "S".equals(item.getTermType())) {
					holder.term.setText(item.getTermDays() + "天");
				} else {
					holder.term.setText(item.getTermMonths() + "个月");
				}
			} else {
				holder.rate.setText(StringUtils.formatDecimal(rate * 100, "#####0.0")
						+ "%");
				holder.term.setText(item.getTermMonths() + "个月");
			}

			Double amount = StringUtils.parseDouble(item.getTotalAmount());
			// Picks the unit by size: 250000000 becomes 2.5 with 亿元, 35000 becomes 3.5 with 万元,
			// and 9999 stays in 元, with the scaled number formatted by formatAmount.
			if (amount >= 100000000) {
				holder.amount.setText(StringUtils.formatAmount(amount / 100000000) + "亿元");
			} else if (amount >= 10000 && amount < 100000000) {
				holder.amount.setText(StringUtils.formatAmount(amount / 10000) + "万元");
			} else {
				holder.amount.setText(StringUtils.formatAmount(amount) + "元");
			}
			Double progress = StringUtils.parseDouble(item.getProgress());
			// Progress is treated as a fraction, scaled to percent and truncated by the int cast,
			// so 0.456 gives 45.
			holder.progress.setProgress((int) (progress * 100));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}

		return view;
	}
}
