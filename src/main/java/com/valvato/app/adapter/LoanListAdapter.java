/*
 * Binds project summaries to list rows showing a title with a type icon, the amount in 元, the
 * term, a name and the rate as a percentage. getView inflates a row once, keeps its five text
 * views in a LoanHolder on the view's tag, and refills them for each position. setData swaps the
 * list and redraws.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.enums.ProjectType;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表adapter
 * 
 */
public final class LoanListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	// item list
	private List<ProjectInfo> items;

	public LoanListAdapter(Context context,
			List<ProjectInfo> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		replaceItems(items);
	}

	/**
	 * Null becomes an empty list, so getCount returns 0 instead of failing.
	 */
	private void replaceItems(List<ProjectInfo> list) {
		if (null != list) {
			items = list;
		} else {
			items = new ArrayList<ProjectInfo>();
		}
	}

	public void setData(List<ProjectInfo> plist) {
		replaceItems(plist);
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

		try {
			LoanHolder holder;
			if (convertView != null) {
				holder = (LoanHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.view_loan_item, null);
				holder = new LoanHolder(this);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.loan_item_title);
				holder.amountView = (TextView) convertView
						.findViewById(R.id.loan_item_amount);
				holder.periodView = (TextView) convertView
						.findViewById(R.id.loan_item_period);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.loan_item_name);
				holder.rateView = (TextView) convertView
						.findViewById(R.id.loan_item_rate);
				convertView.setTag(holder);
			}
			ProjectInfo project = items.get(position);
			holder.titleView.setText(project.getTitle());
			
			int projectType = StringUtils.toInt(project.getProjectType());
			// Types 1, 2, 3 and any other value all get the redeem icon; only type 4 gets the debt
			// icon. Setting a drawable in every branch also replaces whatever icon a recycled row
			// carried.
			if(projectType == 1 || projectType == 2
					|| projectType == 3){
				holder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.trade_icon_redeem, 0, 0, 0);
			}
			else if(projectType == 4){
				holder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.trade_icon_debt, 0, 0, 0);
			}
			else {
				holder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.trade_icon_redeem, 0, 0, 0);
			}
			

			Double amount = StringUtils.toDouble(project.getAmount());
			holder.amountView.setText(StringUtils.formatAmount(amount.doubleValue())
					+ "元");

			//类型为4的项目 期限格式不同
			if("4".equals(project.getProjectType())){
				
				// This test compares the raw string "4", not the parsed integer used for the icon.
				// A type-4 project shows its term in days (天) only when the repay method equals
				// ProjectType.YCXHBFX's name and the period unit is "S". Every other project, of
				// any type, shows months (个月).
				if (ProjectType.YCXHBFX.name().equals(project.getRepayMethod()) && "S".equals(project.getPeriodUnit())) 
				{
					holder.periodView.setText(project.getPeriodDays()+"天");
				}
				else {
					holder.periodView.setText(project.getPeriodMonths()+"个月");
				}
			}
			else {
				holder.periodView.setText(project.getPeriodMonths()+"个月");
			}

			holder.nameView.setText(project.getName());

			Double rate = StringUtils.toDouble(project.getRate());
			// The rate is treated as a fraction and multiplied by 100 before formatting. A rate of
			// 0.25 becomes 25.0, and the pattern asks for one decimal place, giving 25.0%.
			holder.rateView.setText(StringUtils.formatDecimal(rate.doubleValue() * 100,"#####0.0") + "%");
			
		} catch (Exception e) {
			// On any exception the row is returned with only the fields that were set before the
			// failure.
			return convertView;
		}

		return convertView;
	}
}
