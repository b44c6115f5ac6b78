/*
 * Loads securityOptions into the shared filterAdapter before showing filterPopup, so the single
 * popup lists whichever filter category was tapped last.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 筛选：保障方式
 */
final class SecurityFilterClickListener implements View.OnClickListener {

	final ProjectActivity activity;

	SecurityFilterClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.filterAdapter.setData(activity.securityOptions);
		activity.showPopup(activity.filterPopup);
	}
}
