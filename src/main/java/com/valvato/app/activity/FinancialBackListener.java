/*
 * Back button of FinancialManageActivity; finishing returns to the previous screen without setting
 * a result.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回：关闭理财管理页面
 */
final class FinancialBackListener implements View.OnClickListener {
	final FinancialManageActivity activity;

	FinancialBackListener(FinancialManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
