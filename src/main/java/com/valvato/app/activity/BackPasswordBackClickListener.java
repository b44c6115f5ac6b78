/*
 * Back control handler that closes BackPasswordActivity without sending a request.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class BackPasswordBackClickListener implements View.OnClickListener {

	final BackPasswordActivity activity;

	BackPasswordBackClickListener(BackPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
