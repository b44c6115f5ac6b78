/*
 * Finishes BackWithdrawalPasswordActivity when its back control is tapped, so the user returns to
 * the previous screen.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class BackWithdrawalPasswordBackClickListener implements View.OnClickListener {

	final BackWithdrawalPasswordActivity activity;

	BackWithdrawalPasswordBackClickListener(BackWithdrawalPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
