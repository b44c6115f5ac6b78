/*
 * Handles the first level of the area picker. A province tap highlights the row, stores its id in
 * regionCode, restarts regionName with its name and requests the city list; the city and district
 * listeners then append their names. Example: picking province A, city B and district C leaves
 * regionName as "ABC", and picking province D afterwards resets it to "D".
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.AreaInfo;

/**
 * 省市点击每一项之后，点击事件
 * 
 * 
 */
final class UpdateBankCardProvincePickListener implements AdapterView.OnItemClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardProvincePickListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selected row is highlighted and the adapter is refreshed.
		activity.provinceAdapter.setSelectedPosition(position);
		activity.provinceAdapter.notifyDataSetChanged();
		activity.provinceListView.setSelected(true);
		AreaInfo item = activity.provinceAdapter.getItem(position);
		activity.regionCode = item.getId();
		// Assigns rather than appends, so a new province restarts the accumulated region name.
		activity.regionName = (item.getName());
		// With level "SHI", request 2 loads the cities of this province.
		activity.regionLevel = "SHI";
		activity.loadData(2);
	}
}
