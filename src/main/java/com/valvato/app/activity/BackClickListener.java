package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class BackClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	BackClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
