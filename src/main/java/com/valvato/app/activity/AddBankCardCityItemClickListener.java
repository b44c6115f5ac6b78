/*
 * Second step of the three-level area picker, between the province and county listeners. It
 * extends the areaName and parentAreaId state that those listeners also use.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.AreaInfo;

/**
 * 选中城市后加载其下的区县（级别 "XIAN"，请求 2）
 */
final class AddBankCardCityItemClickListener implements AdapterView.OnItemClickListener {
	final AddBankCardActivity activity;

	AddBankCardCityItemClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.activity.cityAdapter.setSelectedPosition(position);
		this.activity.cityAdapter.notifyDataSetChanged();
		AreaInfo areaInfo = activity.cityAdapter.getItemAt(position);
		this.activity.parentAreaId = areaInfo.getId();
		// Appends to the name set by the province listener, so province "A" followed by city "B"
		// gives "AB". The county listener adds the last part.
		this.activity.areaName += areaInfo.getName();
		this.activity.levelType = "XIAN";
		this.activity.sendRequest(2);
	}
}
