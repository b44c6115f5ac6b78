/*
 * Shows Position records as item_type rows with a title, a value and an icon above the title
 * chosen by the record's code. The list is fixed at construction, with null replaced by an empty
 * list. There is no setData, so showing a new list needs a new adapter, or in-place changes
 * followed by notifyDataSetChanged. getView reuses the TypeViewHolder stored as a recycled row's
 * tag, or inflates a row and caches its two TextViews.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.Position;

import java.util.ArrayList;
import java.util.List;

public final class TypeListAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<Position> items;

	// 初始化
	public TypeListAdapter(Context context, List<Position> records) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		// The caller's list is stored itself, not a copy.
		if (records != null) {
			this.items = records;
		} else {
			this.items = new ArrayList<Position>();
		}
	}

	public Position getRecord(int position) {
		return this.items.get(position);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	/**
	 * Ids equal positions, so they are not stable if the underlying list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 列表项布局
		View view = convertView;
		try {
			TypeViewHolder holder;

			// 使用ViewHolder快速显示列表项
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.item_type, null);
				holder = new TypeViewHolder(this);

				holder.title = (TextView) view.findViewById(R.id.type_title);
				holder.value = (TextView) view.findViewById(R.id.type_value);

				view.setTag(holder);
			} else {
				holder = (TypeViewHolder) view.getTag();
			}

			Position item = this.items.get(position);
			holder.title.setText(item.getTitle());
			holder.value.setText(item.getValue());

			// Only the codes C, L, D and Z set an icon. Any other code shows none.
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// Icons go in the top slot of the compound drawables, so they sit above the title text
			// rather than beside it.
			if ("C".equals(item.getCode())) {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_type_c, 0, 0);
			} else if ("L".equals(item.getCode())) {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_type_l, 0, 0);
			} else if ("D".equals(item.getCode())) {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_type_d, 0, 0);
			} else if ("Z".equals(item.getCode())) {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_type_z, 0, 0);
			}
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}

		return view;
	}
}
