/*
 * Shows ProjectInfo investments as rows built from the item_history layout: a title with a type
 * icon, the invested amount and interest with 元 suffixes, and the investment date. Lists arrive
 * through the constructor or setData. setItems stores the caller's list, or an empty one for null,
 * and setData triggers a redraw. getView reuses a recycled row's ProductViewHolder tag or inflates
 * a new row and caches its views, then rebinds its fields from the item at that position.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ProductListAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<ProjectInfo> items;

	// 初始化
	public ProductListAdapter(Context context, List<ProjectInfo> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		setItems(items);
	}

	// 设置数据
	private void setItems(List<ProjectInfo> items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<ProjectInfo>();
		}
	}

	public void setData(List<ProjectInfo> items) {
		this.setItems(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 列表项布局
		View view = convertView;
		try {
			ProductViewHolder holder;

			// 使用ViewHolder快速显示列表项
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.item_history, null);
				holder = new ProductViewHolder(this);
				holder.title = (TextView) view.findViewById(R.id.history_title);
				holder.amount = (TextView) view.findViewById(R.id.history_amount);
				holder.interest = (TextView) view.findViewById(R.id.history_interest);
				// The term field is bound to the history_date view and is filled with the
				// investment date below.
				holder.term = (TextView) view.findViewById(R.id.history_date);

				view.setTag(holder);
			} else {
				holder = (ProductViewHolder) view.getTag();
			}

			ProjectInfo item = items.get(position);
			holder.title.setText(item.getTitle());
			// 项目类型，决定标题图标
			int type = StringUtils.parseInt(item.getType());
            // The icon is set on every bind, not at inflation, and every branch sets one, so a
            // recycled row never keeps the previous item's icon. Only type 4 gets icon_type_l.
            // Types 0 to 3 and any other value get icon_type_c, so type 7, for example, shows
            // icon_type_c.
            switch (type){
            case 0:
            	holder.title.setCompoundDrawablesWithIntrinsicBounds(
    					R.drawable.icon_type_c, 0, 0, 0);
            	break;
            case 1:
            	holder.title.setCompoundDrawablesWithIntrinsicBounds(
    					R.drawable.icon_type_c, 0, 0, 0);
            	break;
            case 2:
            	holder.title.setCompoundDrawablesWithIntrinsicBounds(
    					R.drawable.icon_type_c, 0, 0, 0);
            	break;
            case 3:
            	holder.title.setCompoundDrawablesWithIntrinsicBounds(
    					R.drawable.icon_type_c, 0, 0, 0);
            	break;
            case 4:
            	holder.title.setCompoundDrawablesWithIntrinsicBounds(
    					R.drawable.icon_type_l, 0, 0, 0);
            	break;
			default:
				holder.title.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_type_c, 0, 0, 0);
				break;
            }
			
			// Parsing and formatting run in field order, so a throw here leaves the later fields
			// showing a recycled row's values.
			Double amount = StringUtils.parseDouble(item.getInvestAmount());
			holder.amount.setText(StringUtils.formatAmount(amount) + "元");
			Double interest = StringUtils.parseDouble(item.getInterest());
			holder.interest.setText(StringUtils.formatAmount(interest) + "元");
			// getInvestTime must be epoch milliseconds in decimal. Otherwise the date stays
			// empty.
			holder.term.setText("");
			// Clearing first stops a recycled row from keeping the previous item's date when
			// getInvestTime fails to parse.
			holder.term.setText(StringUtils.formatDate(new Date(Long
					.parseLong(item.getInvestTime()))));
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}

		return view;
	}
}
