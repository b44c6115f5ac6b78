/*
 * On click, passes the activity's sessionKey to backUserInfo and leaves the screen open.
 */
package com.valvato.app.activity;

import android.view.View;

final class UpdatePasswordBackListener implements android.view.View.OnClickListener {

	final UpdatePasswordActivity activity;

	UpdatePasswordBackListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.backUserInfo(activity.sessionKey);
	}
}
