/*
 * Finishes RegisterActivity, uncovering whatever screen launched it, such as LoginActivity via
 * RegisterClickListener.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回登录页面
 */
final class RegisterLoginClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterLoginClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
