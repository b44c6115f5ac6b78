/*
 * Binds DebtInfo holdings to item_hold_debt rows with name, value, and one button whose label and
 * listener are set on every bind. Clicks go to the holdDebtFragment of the UserFinancialActivity,
 * which has to be the adapter's context. setDebts replaces the list, and getDebt returns the entry
 * at a position.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.activity.UserFinancialActivity;
import com.valvato.app.model.DebtInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for held debts: name, amount due and a button to transfer ("F": not on sale) or to cancel the transfer.
 */
public final class HoldDebtAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<DebtInfo> items;

	public HoldDebtAdapter(Context context, List<DebtInfo> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		setDebts(items);
	}

	public void setDebts(List<DebtInfo> items) {
		this.items = items != null ? items : new ArrayList<DebtInfo>();
		notifyDataSetChanged();
	}

	public DebtInfo getDebt(int position) {
		return items.get(position);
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
			if (view == null) {
				view = inflater.inflate(R.layout.item_hold_debt, null);
			}
			DebtInfo item = items.get(position);
			((TextView) view.findViewById(R.id.debt_name)).setText(item.getName());
			((TextView) view.findViewById(R.id.debt_value)).setText(
					StringUtils.formatAmount(StringUtils.parseAmount(item.getValue())) + "元");
			Button button = (Button) view.findViewById(R.id.debt_button);
			// Only a type equal to "F" gets the first label; any other type, including null, gets
			// the second. This lets the same button switch between the two actions as the row data
			// changes.
			button.setText("F".equals(item.getType()) ? "转让" : "取消转让");
			// holdDebtFragment is read from the activity at each bind, and a fresh listener
			// replaces the one a recycled row held, so a click reports this row's position.
			button.setOnClickListener(new DebtTransferClickListener(
					((UserFinancialActivity) context).holdDebtFragment, position));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		return view;
	}
}
