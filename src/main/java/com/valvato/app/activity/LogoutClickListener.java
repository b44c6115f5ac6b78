/*
 * Starts a logout from the user info screen. While activity.loggingOut is set, it shows the
 * submitting toast instead.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

/**
 * 注销
 */
final class LogoutClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	LogoutClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.loggingOut) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		// Marking comes before the request, so a second tap during it is refused.
		activity.markLoggingOut();
		activity.logout();
	}
}
