package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.AreaInfo;

/**
 * 省市区点击每一项之后，点击事件
 * 
 * 
 */
final class UpdateBankCardBankItemClickListener implements AdapterView.OnItemClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardBankItemClickListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.districtAdapter.setSelectedPosition(position);
		activity.districtAdapter.notifyDataSetChanged();
		AreaInfo item = activity.districtAdapter.getItem(position);
		activity.regionCode = item.getId();
		// Appends rather than assigns, so regionName builds up across levels. The city listener
		// resets it on each new city.
		activity.regionName += (item.getName());
		// With level "XIAN", request 2 loads the areas below the chosen district.
		activity.regionLevel = "XIAN";
		activity.loadData(2);
	}
}
