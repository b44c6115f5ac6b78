/*
 * Renders the user's held projects. Each row shows a title, a parsed and formatted amount with 元,
 * a term in days or months, and an exit button. The button's listener hands the row position to
 * the hosting activity's holdProjectFragment, so this adapter works only inside
 * UserFinancialActivity. setData swaps the list and redraws.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.activity.UserFinancialActivity;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for held projects: title, invested amount, term and an exit button.
 */
public final class ProjectAdapter extends BaseAdapter {
	/**
	 * This must be a UserFinancialActivity, because getView casts it to reach holdProjectFragment.
	 * A failing cast is swallowed by the catch, leaving the button without a listener.
	 */
	private Context context;

	private LayoutInflater inflater;

	private List<ProjectInfo> items;

	public ProjectAdapter(Context context, List<ProjectInfo> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		setData(items);
	}

	public void setData(List<ProjectInfo> items) {
		this.items = items != null ? items : new ArrayList<ProjectInfo>();
		notifyDataSetChanged();
	}

	public ProjectInfo getProject(int position) {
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
				view = inflater.inflate(R.layout.item_hold_project, null);
			}
			// For periodMonths 3 with unit S the term reads 3天. Any other unit, including null,
			// gives 3个月.
			ProjectInfo item = items.get(position);
			((TextView) view.findViewById(R.id.project_title)).setText(item.getTitle());
			((TextView) view.findViewById(R.id.project_amount)).setText(
					StringUtils.formatAmount(StringUtils.parseAmount(item.getAmount())) + "元");
			// 期限单位为 "S" 时按天
			((TextView) view.findViewById(R.id.project_term)).setText(item.getPeriodMonths()
					+ ("S".equals(item.getPeriodUnit()) ? "天" : "个月"));
			// A new listener is set on every bind, so a recycled row always reports its current
			// position, not the one it was first inflated for.
			view.findViewById(R.id.project_exit).setOnClickListener(new ProjectExitClickListener(
					((UserFinancialActivity) context).holdProjectFragment, position));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		return view;
	}
}
