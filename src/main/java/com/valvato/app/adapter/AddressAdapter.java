/*
 * List adapter for MyAddressActivity. It holds the AddressItem list, inflates item_my_address
 * rows, fills in name, phone and address, and labels the default control from the item's default
 * flag. Taps on the default and delete controls call back into MyAddressActivity with the row
 * position, so the context passed in must be that activity or the cast in the click handlers
 * fails. setAddresses swaps the list and refreshes the view.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.activity.MyAddressActivity;
import com.valvato.app.enums.AddressType;
import com.valvato.app.model.AddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理列表adapter：每行有设为默认和删除
 */
public final class AddressAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<AddressItem> addresses;

	public AddressAdapter(Context context, List<AddressItem> addresses) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		this.addresses = addresses != null ? addresses : new ArrayList<AddressItem>();
	}

	public void setAddresses(List<AddressItem> addresses) {
		this.addresses = addresses != null ? addresses : new ArrayList<AddressItem>();
		notifyDataSetChanged();
	}

	public AddressItem getAddress(int position) {
		return addresses.get(position);
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every text and listener below is set again on each call to
		// overwrite values from the row's previous use.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_address, null);
		}
		AddressItem item = addresses.get(position);
		((TextView) convertView.findViewById(R.id.address_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.address_phone)).setText(item.getPhone());
		((TextView) convertView.findViewById(R.id.address_detail)).setText(item.getAddress());
		TextView defaultView = (TextView) convertView.findViewById(R.id.address_default);
		// The default flag is compared with the name of AddressType.S; a match shows the first
		// fixed label, and any other value, including null, shows the second.
		defaultView.setText(AddressType.S.name().equals(item.getDefaultFlag()) ? "\u9ed8\u8ba4\u5730\u5740" : "\u8bbe\u4e3a\u9ed8\u8ba4");
		// position is final, so each anonymous listener captures the row index at bind time; on a
		// recycled row the new listener replaces the old one.
		defaultView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyAddressActivity) context).onSetDefaultClick(position);
			}
		});
		convertView.findViewById(R.id.address_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyAddressActivity) context).showDeleteConfirm(position);
			}
		});
		return convertView;
	}
}
