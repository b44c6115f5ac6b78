/*
 * Back button of DebtTransferActivity: finishing returns to the previous screen without submitting
 * or setting a result.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class DebtTransferBackListener implements View.OnClickListener {

	final DebtTransferActivity activity;

	DebtTransferBackListener(DebtTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
