/*
 * Binds DebtInfo items to item_debt rows showing name, debt value and pay amount, and gives each
 * row's button a DebtBuyClickListener tied to that row's position. The context passed in has to be
 * a ProjectActivity, because the listener calls back into it. getItemData returns the DebtInfo at
 * a position.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.activity.ProjectActivity;
import com.valvato.app.model.DebtInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for debts on sale: name, debt value, price and a buy button that asks ProjectActivity to confirm.
 */
public final class DebtAdapter extends BaseAdapter {
	/**
	 * Kept only to be cast to ProjectActivity in getView. Any other Context type throws
	 * ClassCastException there, which the catch absorbs, so the button gets no fresh listener.
	 */
	private Context context;

	private LayoutInflater inflater;

	private List<DebtInfo> items;

	public DebtAdapter(Context context, List<DebtInfo> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		setData(items);
	}

	public void setData(List<DebtInfo> items) {
		this.items = items != null ? items : new ArrayList<DebtInfo>();
		notifyDataSetChanged();
	}

	public DebtInfo getItemData(int position) {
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
				view = inflater.inflate(R.layout.item_debt, null);
			}
			DebtInfo item = items.get(position);
			((TextView) view.findViewById(R.id.debt_name)).setText(item.getName());
			((TextView) view.findViewById(R.id.debt_value)).setText(
					StringUtils.formatAmount(StringUtils.parseAmount(item.getDebtValue())) + "元");
			((TextView) view.findViewById(R.id.debt_price)).setText(
					StringUtils.formatAmount(StringUtils.parseAmount(item.getPayAmount())) + "元");
			// A new listener is set on every bind, so a recycled row's button reports the position
			// the row now shows, not the one it was first inflated for.
			view.findViewById(R.id.debt_button).setOnClickListener(
					new DebtBuyClickListener((ProjectActivity) context, position));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		return view;
	}
}
