/*
 * Closes UserInfoActivity on click by calling finish, without setting a result for the screen that
 * started it.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class UserInfoBackClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoBackClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
