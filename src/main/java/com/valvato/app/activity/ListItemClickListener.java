/*
 * Maps a tapped row to the right list by typeFilter and opens ProjectDetailActivity with that
 * row's id and the type.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of the tapped product with its id and the current type.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ProjectActivity activity;

	ListItemClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Type 4 reads bidInfos, type 5 reads debtInfos keyed by applyId, and anything else reads
		// planInfos. For example, typeFilter 5 at position 2 sends debtInfos.get(2).getApplyId().
		if (activity.typeFilter == 4) {
			bundle.putString("id", activity.bidInfos.get(position).getId());
		} else if (activity.typeFilter == 5) {
			bundle.putString("id", activity.debtInfos.get(position).getApplyId());
		} else {
			bundle.putString("id", activity.planInfos.get(position).getId());
		}
		// The type goes along with the id under "type" in the same "initValues" bundle.
		bundle.putInt("type", activity.typeFilter);
		Intent intent = new Intent(activity.context, ProjectDetailActivity.class);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
