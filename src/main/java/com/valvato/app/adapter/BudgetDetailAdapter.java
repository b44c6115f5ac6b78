/*
 * Renders BudgetDetail entries into view_budget_item rows: type name, F05, a signed amount and
 * F09. setData swaps the list, using an empty one for null, and refreshes. getView rewrites every
 * field of a recycled row, so no value from a previous row survives.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.BudgetDetail;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细列表adapter：类型、时间(F05)、收入(F06)或支出(F07)、备注(F09)
 */
public final class BudgetDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BudgetDetail> items;

	public BudgetDetailAdapter(Context context, List<BudgetDetail> items) {
		this.inflater = LayoutInflater.from(context);
		setData(items);
	}

	public void setData(List<BudgetDetail> list) {
		items = list != null ? list : new ArrayList<BudgetDetail>();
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
			convertView = inflater.inflate(R.layout.view_budget_item, null);
		}
		BudgetDetail detail = items.get(position);
		((TextView) convertView.findViewById(R.id.budget_item_type)).setText(detail.getTypeName());
		((TextView) convertView.findViewById(R.id.budget_item_time)).setText(detail.getF05());
		// F06 decides the sign. Any value above zero is shown as +F06, otherwise the row shows
		// -F07, so F06 "150" gives "+" formatAmount(150.0), while F06 "0" with F07 "80" gives "-"
		// formatAmount(80.0). When both are zero, the row still carries the minus sign.
		double income = StringUtils.toDouble(detail.getF06());
		((TextView) convertView.findViewById(R.id.budget_item_amount)).setText(income > 0
				? "+" + StringUtils.formatAmount(income) + "元"
				: "-" + StringUtils.formatAmount(StringUtils.toDouble(detail.getF07())) + "元");
		((TextView) convertView.findViewById(R.id.budget_item_remark)).setText(detail.getF09());
		return convertView;
	}
}
