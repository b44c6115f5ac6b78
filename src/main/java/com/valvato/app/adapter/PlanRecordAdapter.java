/*
 * Feeds a list view with plan join records, one row per PlanRecord showing a user name, an amount
 * with a 元 suffix and a formatted date-time. Callers replace the backing list through setData,
 * which also triggers a redraw. getView fills each row from the record at the same position.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.PlanRecord;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 理财计划加入记录：用户名、加入金额（F04）、加入时间（F05，毫秒）
 */
public final class PlanRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PlanRecord> records;

	public PlanRecordAdapter(Context context, List<PlanRecord> records) {
		inflater = LayoutInflater.from(context);
		setRecords(records);
	}

	/**
	 * A null list is stored as an empty one, so getCount returns 0 instead of dereferencing null.
	 */
	private void setRecords(List<PlanRecord> list) {
		records = list != null ? list : new ArrayList<PlanRecord>();
	}

	public void setData(List<PlanRecord> list) {
		setRecords(list);
		notifyDataSetChanged();
	}

	public PlanRecord getItemAt(int position) {
		return records.get(position);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever setData reorders or replaces the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			if (view == null) {
				view = inflater.inflate(R.layout.item_plan_record, null);
			}
			// F05 must hold epoch milliseconds as decimal text. If it is null or not a number,
			// parseLong throws, and the catch returns the row with its name and amount already set
			// but the time left as it was.
			PlanRecord record = records.get(position);
			((TextView) view.findViewById(R.id.tv_plan_record_item_username)).setText(record.getUsername());
			((TextView) view.findViewById(R.id.tv_plan_record_item_amount)).setText(
					StringUtils.formatAmount(StringUtils.toDouble(record.getF04())) + "元");
			((TextView) view.findViewById(R.id.tv_plan_record_item_time)).setText(
					StringUtils.formatDateTime(new Date(Long.parseLong(record.getF05()))));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		return view;
	}
}
