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
	 * The given list is kept itself, and null becomes an empty list.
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
		ProjectInfo ti = items.get(position);
		return ti;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			LoanHolder rHolder;
			if (convertView != null) {
				rHolder = (LoanHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.view_loan_item, null);
				rHolder = new LoanHolder(this);
				rHolder.titleView = (TextView) convertView
						.findViewById(R.id.loan_item_title);
				rHolder.amountView = (TextView) convertView
						.findViewById(R.id.loan_item_amount);
				rHolder.periodView = (TextView) convertView
						.findViewById(R.id.loan_item_period);
				rHolder.nameView = (TextView) convertView
						.findViewById(R.id.loan_item_name);
				rHolder.rateView = (TextView) convertView
						.findViewById(R.id.loan_item_rate);
				convertView.setTag(rHolder);
			}
			ProjectInfo ti = items.get(position);
			rHolder.titleView.setText(ti.getTitle());
			
			// Types 1 to 3 and any other type share the redeem icon. Only type 4 gets the debt
			// icon.
			int projectType = StringUtils.toInt(ti.getProjectType());
			if(projectType == 1 || projectType == 2
					|| projectType == 3){
				rHolder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.trade_icon_redeem, 0, 0, 0);
			}
			else if(projectType == 4){
				rHolder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.trade_icon_debt, 0, 0, 0);
			}
			else {
				rHolder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.trade_icon_redeem, 0, 0, 0);
			}
			

			Double amount = StringUtils.toDouble(ti.getAmount());
			rHolder.amountView.setText(StringUtils.formatAmount(amount.doubleValue())
					+ "元");

			//类型为4的项目 期限格式不同
			if("4".equals(ti.getProjectType())){
				
				// Only a type "4" project repaid by YCXHBFX with period unit "S" shows days. Every
				// other case shows months.
				if (ProjectType.YCXHBFX.name().equals(ti.getRepayMethod()) && "S".equals(ti.getPeriodUnit())) 
				{
					rHolder.periodView.setText(ti.getPeriodDays()+"天");
				}
				else {
					rHolder.periodView.setText(ti.getPeriodMonths()+"个月");
				}
			}
			else {
				rHolder.periodView.setText(ti.getPeriodMonths()+"个月");
			}

			rHolder.nameView.setText(ti.getName());

			Double rate = StringUtils.toDouble(ti.getRate());
			// The rate is a fraction scaled by 100 and shown with one decimal, e.g. 0.085 shows as
			// "8.5%".
			rHolder.rateView.setText(StringUtils.formatDecimal(rate.doubleValue() * 100,"#####0.0") + "%");
			
		} catch (Exception e) {
			// A failure leaves the later fields as they were when the row was last bound.
			return convertView;
		}

		return convertView;
	}
}
