/*
 * Handles the last level of the area picker. A district tap closes areaPopup, stores the district
 * id as areaCode and shows the completed region name in areaText.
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
final class UpdateBankCardDistrictPickListener implements AdapterView.OnItemClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardDistrictPickListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.hidePopup(activity.areaPopup);
		AreaInfo area = activity.districtAdapter.getItem(position);
		// areaCode is a separate field from regionCode, which still holds the id of the city
		// picked one level earlier.
		activity.areaCode = area.getId();
		// Appends the final area name to the accumulated region name. That full name is what the
		// area field then shows.
		activity.regionName += (area.getName());
		activity.areaText.setText(activity.regionName);
	}

}
