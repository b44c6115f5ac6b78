/*
 * Back control handler that closes AddBankCardActivity without submitting the form.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回：关闭添加银行卡页面
 */
final class AddBankCardBackClickListener implements View.OnClickListener {
	final AddBankCardActivity activity;

	AddBankCardBackClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
