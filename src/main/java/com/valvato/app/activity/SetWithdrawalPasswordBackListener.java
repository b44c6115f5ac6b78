/*
 * Closes the set-withdrawal-password screen when its back control is clicked, by finishing the
 * activity the listener was built with.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class SetWithdrawalPasswordBackListener implements View.OnClickListener {

	final SetWithdrawalPasswordActivity activity;

	SetWithdrawalPasswordBackListener(SetWithdrawalPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
