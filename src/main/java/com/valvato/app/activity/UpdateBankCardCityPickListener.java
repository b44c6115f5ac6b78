/*
 * Handles the second level of the province, city and district picker. A tap on a city row marks it
 * selected, stores its id as regionCode, adds its name to regionName and asks the activity to load
 * that city's districts.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.AreaInfo;

/**
 * 省市区点击每一项之后，点击事件
 * 
 * 
 */
final class UpdateBankCardCityPickListener implements AdapterView.OnItemClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardCityPickListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// setSelectedPosition followed by notifyDataSetChanged redraws the list, so the tapped row
		// is shown as selected.
		activity.cityAdapter.setSelectedPosition(position);
		activity.cityAdapter.notifyDataSetChanged();
		AreaInfo item = activity.cityAdapter.getItem(position);
		activity.regionCode = item.getId();
		// Appends rather than assigns, so regionName builds up across levels. The province listener
		// resets it on each new province.
		activity.regionName += (item.getName());
		// With level "XIAN", request 2 loads the districts of the chosen city.
		activity.regionLevel = "XIAN";
		activity.loadData(2);
	}
}
