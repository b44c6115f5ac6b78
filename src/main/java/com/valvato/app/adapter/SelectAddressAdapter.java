/*
 * Lists address items for selection. Each row shows a title, subtitle and detail text, plus a mark
 * when the item is selected. A row view is inflated once, and its child views are cached in a
 * SelectAddressViewHolder kept as the view tag, so later binds only set text and visibility.
 * updateItems replaces the list and requests a redraw.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.AddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for AddressItem rows: title, subtitle, detail, and an icon shown only for selected
 * items.
 */
public final class SelectAddressAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private List<AddressItem> items;

	// 初始化
	public SelectAddressAdapter(Context context, List<AddressItem> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		setItems(items);
	}

	// 设置数据
	private void setItems(List<AddressItem> items) {
		// A null list becomes an empty one, so getCount and getItem never see null.
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<AddressItem>();
		}
	}

	// 更新数据
	public void updateItems(List<AddressItem> items) {
		// The list must be replaced before notifying, or the redraw would read the old items.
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
			SelectAddressViewHolder holder;

			// 使用ViewHolder快速显示列表项
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.item_address, null);
				// A holder is created only when a row is inflated; the adapter reference it
				// receives just records its owner.
				holder = new SelectAddressViewHolder(this);

				holder.title = (TextView) view.findViewById(R.id.address_title);
				holder.subtitle = (TextView) view.findViewById(R.id.address_subtitle);
				holder.detail = (TextView) view.findViewById(R.id.address_detail);
				holder.icon = (ImageView) view.findViewById(R.id.address_selected);

				// The else branch reads this tag back. Without it a recycled view would yield a
				// null holder, and the bind would fail into the catch.
				view.setTag(holder);
			} else {
				// This assumes every convertView came from this adapter, so its tag is a
				// SelectAddressViewHolder.
				holder = (SelectAddressViewHolder) view.getTag();
			}

			AddressItem item = this.items.get(position);
			holder.title.setText(item.getTitle());
			holder.subtitle.setText(item.getSubtitle());
			holder.detail.setText(item.getDetail());
			// Both branches set visibility, so a recycled row never keeps the last item's mark.
			// GONE also frees the icon's space.
			if (item.isSelected()) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// 出错时返回当前已有的视图
		}
		// Whatever was bound before an exception stays on the returned row.
		return view;
	}
}
