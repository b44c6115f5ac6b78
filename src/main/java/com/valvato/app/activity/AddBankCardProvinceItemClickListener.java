/*
 * First step of the area picker. Tapping a province resets the area name and starts the city
 * request, after which the city and county listeners take over.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.AreaInfo;

final class AddBankCardProvinceItemClickListener implements
		AdapterView.OnItemClickListener {
	final AddBankCardActivity activity;

	AddBankCardProvinceItemClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Marks the picked province and keeps its id as parentAreaId for the follow-up request. It
		// then asks for the province's cities (level "SHI", request 2).
		this.activity.provinceAdapter.setSelectedPosition(position);
		this.activity.provinceAdapter.notifyDataSetChanged();
		this.activity.provinceListView.setSelected(true);
		AreaInfo area = activity.provinceAdapter.getItemAt(position);
		this.activity.parentAreaId = area.getId();
		// This assigns rather than appends, so choosing a new province discards any city name left
		// in areaName.
		this.activity.areaName = area.getName();
		this.activity.levelType = "SHI";
		this.activity.sendRequest(2);
	}
}
