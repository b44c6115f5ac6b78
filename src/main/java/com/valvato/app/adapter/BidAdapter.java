/*
 * Binds BidInfo records to item_bid rows. Each bind inflates or reuses a row, converts the string
 * fields through StringUtils, and writes name, rate, term, scaled amount and progress into the
 * row's views. setData replaces the list and triggers a redraw, and getView absorbs any exception
 * so one bad record does not stop the list.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.enums.RepayMethod;
import com.valvato.app.model.BidInfo;
import com.valvato.app.util.StringUtils;
import com.valvato.app.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for BidInfo rows: name, rate, term, amount and a round progress bar.
 */
public final class BidAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<BidInfo> items;

	public BidAdapter(Context context, List<BidInfo> items) {
		inflater = LayoutInflater.from(context);
		setData(items);
	}

	public void setData(List<BidInfo> items) {
		this.items = items != null ? items : new ArrayList<BidInfo>();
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
			if (view == null) {
				view = inflater.inflate(R.layout.item_bid, null);
			}
			BidInfo item = items.get(position);
			((TextView) view.findViewById(R.id.bid_title)).setText(item.getName());
			// The annual rate is a fraction, and multiplying by 100 turns 0.085 into 8.5 before it
			// is formatted with #####0.0 and given a percent sign.
			Double rate = StringUtils.parseDouble(item.getAnnualRate());
			((TextView) view.findViewById(R.id.bid_rate)).setText(StringUtils.formatDecimal(rate * 100, "#####0.0") + "%");
			TextView term = (TextView) view.findViewById(R.id.bid_term);
			// The day count is shown only when the repay method is RepayMethod.YCFQ and the period
			// unit is "S"; every other combination shows the month count. Calling equals on the
			// constant keeps null fields on the month branch.
			if (RepayMethod.YCFQ.name().equals(item.getRepayMethod()) && "S".equals(item.getPeriodUnit())) {
				term.setText(item.getPeriodDays() + "天");
			} else {
				term.setText(item.getPeriodMonths() + "个月");
			}
			Double amount = StringUtils.parseDouble(item.getTargetAmount());
			TextView amountView = (TextView) view.findViewById(R.id.bid_amount);
			// At least 100000000 is divided by 100000000 and at least 10000 by 10000, each with
			// its own unit suffix; e.g. 250000 becomes formatAmount(25.0) plus the 10000-unit
			// suffix.
			if (amount >= 100000000) {
				amountView.setText(StringUtils.formatAmount(amount / 100000000) + "亿元");
			} else if (amount >= 10000) {
				amountView.setText(StringUtils.formatAmount(amount / 10000) + "万元");
			} else {
				amountView.setText(StringUtils.formatAmount(amount) + "元");
			}
			Double progress = StringUtils.parseDouble(item.getProgress());
			((RoundProgressBar) view.findViewById(R.id.bid_progress)).setProgress((int) (progress * 100));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		return view;
	}
}
