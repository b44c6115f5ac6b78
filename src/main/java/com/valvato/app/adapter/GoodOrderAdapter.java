/*
 * Binds GoodInfo orders to item_good_order rows with name, paging id, minimum money and a
 * formatted start time. The list type accepts any GoodInfo subclass, so the same adapter can serve
 * lists of different order types. setData and a both replace the list and refresh.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的订单列表adapter（抢购中、待发货、待付款、已发货、已付款共用）
 */
public final class GoodOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<? extends GoodInfo> items;

	public GoodOrderAdapter(Context context, List<? extends GoodInfo> items) {
		inflater = LayoutInflater.from(context);
		setData(items);
	}

	public void setData(List<? extends GoodInfo> items) {
		// A null list becomes an empty ArrayList, so getCount and getView never see null.
		this.items = items != null ? items : new ArrayList<GoodInfo>();
		notifyDataSetChanged();
	}

	public void a(List<? extends GoodInfo> items) {
		setData(items);
	}

	public GoodInfo getItemAt(int position) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_good_order, null);
		}
		GoodInfo item = items.get(position);
		((TextView) convertView.findViewById(R.id.order_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.order_id)).setText("\u8ba2\u5355\u53f7\uff1a" + item.getPagingId());
		((TextView) convertView.findViewById(R.id.order_money)).setText("\uffe5" + item.getMinMoney());
		String time = "";
		try {
			// The start time is read as epoch milliseconds held in a string. Long.parseLong throws
			// on null or non-numeric text, and the catch then leaves time at its initial value so
			// the rest of the row still binds.
			time = StringUtils.formatDate(new Date(Long.parseLong(item.getStartTime())), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
		}
		((TextView) convertView.findViewById(R.id.order_time)).setText(time);
		return convertView;
	}
}
