/*
 * Click listener that closes the change-bank-card screen by finishing its activity.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭本页面
 *  
 * 
 */
final class UpdateBankCardCloseListener implements android.view.View.OnClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardCloseListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
