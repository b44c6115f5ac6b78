package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.enums.PlanState;
import com.valvato.app.model.PlanInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财方案列表：标题、年化收益率、期限、融资金额、进度、状态
 */
public final class PlanInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PlanInfo> plans;

	public PlanInfoAdapter(Context context, List<PlanInfo> plans) {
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
				view = inflater.inflate(R.layout.item_plan_info, null);
			}
			PlanInfo plan = plans.get(position);
			((TextView) view.findViewById(R.id.tv_plan_info_item_title)).setText(plan.getTitle());
			((TextView) view.findViewById(R.id.tv_plan_info_item_rate)).setText(
					StringUtils.format(StringUtils.toDouble(plan.getEarningsRate()) * 100, "#####0.0") + "%");
			((TextView) view.findViewById(R.id.tv_plan_info_item_time)).setText(plan.getTimeLimit() + "个月");
			Double amount = StringUtils.toDouble(plan.getFinancingAmount());
			String amountText;
			// Amounts are scaled as in the bid list: 100000000 and above is divided by 100000000,
			// and 10000 and above by 10000, each with its unit suffix. For example, 35000000 gives
			// formatAmount(3500.0) with the 10000-unit suffix.
			if (amount >= 100000000) {
				amountText = StringUtils.formatAmount(amount / 100000000) + "亿元";
			} else if (amount >= 10000) {
				amountText = StringUtils.formatAmount(amount / 10000) + "万元";
			} else {
				amountText = StringUtils.formatAmount(amount) + "元";
			}
			((TextView) view.findViewById(R.id.tv_plan_info_item_amount)).setText(amountText);
			// Progress is a fraction. The bar gets it times 100 cast to int, which truncates,
			// while the text keeps one decimal, so 0.456 gives a bar at 45 and text from 45.6.
			Double progress = StringUtils.toDouble(plan.getProgress());
			((ProgressBar) view.findViewById(R.id.pb_plan_info_item_progress)).setProgress((int) (progress * 100));
			((TextView) view.findViewById(R.id.tv_plan_info_item_progress)).setText(
					StringUtils.format(progress * 100, "#####0.0") + "%");
			// 状态文字与详情页相同
			PlanState state = PlanState.parse(plan.getState());
			String stateText = "";
			// YFB splits on time: a sale start later than the current time (compareTo above zero)
			// gives the first label, and anything else gives the second. States other than the
			// four checked leave stateText at its initial value.
			if (state == PlanState.YFB) {
				stateText = plan.getSaleStartTime().compareTo(plan.getCurrentTime()) > 0 ? "预售中" : "申请中";
			} else if (state == PlanState.YSX) {
				stateText = "已满额";
			} else if (state == PlanState.YJZ) {
				stateText = "已截止";
			} else if (state == PlanState.YJQ) {
				stateText = "已结清";
			}
			((TextView) view.findViewById(R.id.tv_plan_info_item_state)).setText(stateText);
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		return view;
	}
}
