/*
 * Loads typeOptions into filterAdapter and then shows filterPopup, so the popup opens with the
 * product-type choices.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 筛选：产品类型
 */
final class TypeFilterClickListener implements View.OnClickListener {

	final ProjectActivity activity;

	TypeFilterClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.filterAdapter.setData(activity.typeOptions);
		activity.showPopup(activity.filterPopup);
	}
}
