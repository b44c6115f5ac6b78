/*
 * Binds PlanInfo entries to item_my_plan rows with name, join amount, annual rate, and two texts
 * produced by value and time. Those two package-private methods are the hooks subclasses override
 * to show other figures in the same layout, while getView and list handling stay here. setData
 * replaces the list and refreshes; setPlans alone does not notify, which suits the constructor
 * before any view is attached.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.PlanInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的计划：申请中（进度 jindu 为 0 到 1 的小数，sysj 为剩余时间文字）
 */
public class PlanAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PlanInfo> plans;

	public PlanAdapter(Context context, List<PlanInfo> plans) {
		inflater = LayoutInflater.from(context);
		setPlans(plans);
	}

	private void setPlans(List<PlanInfo> list) {
		plans = list != null ? list : new ArrayList<PlanInfo>();
	}

	public void setData(List<PlanInfo> list) {
		setPlans(list);
		notifyDataSetChanged();
	}

	public PlanInfo getItemAt(int position) {
		return plans.get(position);
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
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
				view = inflater.inflate(R.layout.item_my_plan, null);
			}
			PlanInfo plan = plans.get(position);
			((TextView) view.findViewById(R.id.tv_my_plan_item_name)).setText(plan.getName());
			((TextView) view.findViewById(R.id.tv_my_plan_item_amount)).setText(
					"加入金额" + StringUtils.formatAmount(StringUtils.toDouble(plan.getAddMoney())) + "元");
			((TextView) view.findViewById(R.id.tv_my_plan_item_rate)).setText(
					"年化" + StringUtils.format(StringUtils.toDouble(plan.getRate()) * 100, "#####0.0") + "%");
			((TextView) view.findViewById(R.id.tv_my_plan_item_value)).setText(value(plan));
			((TextView) view.findViewById(R.id.tv_my_plan_item_time)).setText(time(plan));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		return view;
	}

	String value(PlanInfo plan) {
		// By default the value text is the progress from getJindu, scaled the same way, e.g. 0.456
		// to 45.6.
		return "进度" + StringUtils.format(StringUtils.toDouble(plan.getJindu()) * 100, "#####0.0") + "%";
	}

	String time(PlanInfo plan) {
		return "剩余" + plan.getSysj();
	}
}
