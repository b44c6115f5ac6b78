/*
 * On click, runs backUserInfo with the current sessionKey, opens LoginActivity, and then finishes
 * this screen so that Back from login does not return here.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到登录界面
 *  
 * 
 */
final class UpdatePasswordLoginRedirectListener implements android.view.View.OnClickListener {

	final UpdatePasswordActivity activity;

	UpdatePasswordLoginRedirectListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.backUserInfo(activity.sessionKey);
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.context.startActivity(intent);
		activity.finish();
	}
}
