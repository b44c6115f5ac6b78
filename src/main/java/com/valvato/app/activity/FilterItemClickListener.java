/*
 * Item click handler for ProjectActivity's filter list. It checks only the tapped option and
 * writes its id into one of four filter fields, chosen by which option list the adapter holds. It
 * then closes the popup, shows the refresh indicator and requests data with code 104.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.SelectItem;

import java.util.List;

/**
 * Checks the tapped option, stores its index in the filter the list belongs to and reloads.
 */
final class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final ProjectActivity activity;

	FilterItemClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<SelectItem> options = activity.filterAdapter.getData();
		// Unchecking every option first leaves exactly one option checked in the list.
		for (SelectItem option : options) {
			option.setChecked(false);
		}
		SelectItem item = options.get(position);
		item.setChecked(true);
		// Lists are matched by identity, not equality: the adapter's list must be the same
		// instance as rateOptions, horizonOptions or securityOptions, and any other list updates
		// typeFilter.
		if (options == activity.rateOptions) {
			activity.rateFilter = item.getId();
		} else if (options == activity.horizonOptions) {
			activity.horizonFilter = item.getId();
		} else if (options == activity.securityOptions) {
			activity.securityFilter = item.getId();
		} else {
			activity.typeFilter = item.getId();
		}
		ProjectActivity.dismissPopup(activity.filterPopup);
		activity.refreshListView.setRefreshing();
		activity.requestData(104);
	}
}
