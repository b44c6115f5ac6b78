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
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Marks the picked province and keeps its id as parentAreaId for the follow-up request. It
		// then asks for the province's cities (level "SHI", request 2).
		this.activity.provinceAdapter.setSelectedPosition(paramInt);
		this.activity.provinceAdapter.notifyDataSetChanged();
		this.activity.provinceListView.setSelected(true);
		AreaInfo localAreaInfo = activity.provinceAdapter.getItemAt(paramInt);
		this.activity.parentAreaId = localAreaInfo.getId();
		this.activity.areaName = localAreaInfo.getName();
		this.activity.levelType = "SHI";
		this.activity.sendRequest(2);
	}
}
