package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.AreaInfo;

/**
 * 省市点击每一项之后，点击事件
 * 
 * 
 */
final class UpdateBankCardCityItemClickListener implements AdapterView.OnItemClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardCityItemClickListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selected row is highlighted and the adapter is refreshed.
		activity.cityAdapter.setSelectedPosition(position);
		activity.cityAdapter.notifyDataSetChanged();
		activity.cityView.setSelected(true);
		AreaInfo item = activity.cityAdapter.getItem(position);
		activity.regionCode = item.getId();
		// Assigns rather than appends, so a new city restarts the accumulated region name.
		activity.regionName = (item.getName());
		// With level "SHI", request 2 loads the districts of this city.
		activity.regionLevel = "SHI";
		activity.loadData(2);
	}
}
