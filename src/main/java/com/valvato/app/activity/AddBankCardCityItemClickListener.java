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
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		this.activity.cityAdapter.setSelectedPosition(paramInt);
		this.activity.cityAdapter.notifyDataSetChanged();
		AreaInfo localAreaInfo = activity.cityAdapter.getItemAt(paramInt);
		this.activity.parentAreaId = localAreaInfo.getId();
		this.activity.areaName += localAreaInfo.getName();
		this.activity.levelType = "XIAN";
		this.activity.sendRequest(2);
	}
}
