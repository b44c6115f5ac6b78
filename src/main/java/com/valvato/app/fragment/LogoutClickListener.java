/*
 * Starts a logout from MoreFragment's row and uses loggingOut as a guard, so repeated taps make
 * only one requestLogout call.
 */
package com.valvato.app.fragment;

import android.view.View;

import com.valvato.app.util.StringUtils;

final class LogoutClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	LogoutClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Logged out or a logout already under way: nothing to do.
		if (StringUtils.isEmpty(fragment.userId) || fragment.loggingOut) {
			return;
		}
		// The flag is set before the request, so a second tap while it runs returns early.
		fragment.loggingOut = true;
		MoreFragment.requestLogout(fragment);
	}
}
