/*
 * Last step of the area picker. It runs after the province and city listeners have built up
 * areaName.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.AreaInfo;

/**
 * 选中区县：关闭弹窗，显示省市区名称，区县编号作为提交的 code
 */
final class AddBankCardCountyItemClickListener implements AdapterView.OnItemClickListener {
	final AddBankCardActivity activity;

	AddBankCardCountyItemClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		AddBankCardActivity.dismissPopup(activity.areaPopup);
		AreaInfo areaInfo = activity.countyAdapter.getItemAt(position);
		this.activity.areaCode = areaInfo.getId();
		// The text shown is the province and city names plus the county name, while areaCode holds
		// only the county's id.
		this.activity.areaEdit.setText(this.activity.areaName + areaInfo.getName());
	}
}
