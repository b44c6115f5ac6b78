/*
 * Finishes BudgetDetailActivity on tap, returning to the previous screen. Nothing is saved or
 * cancelled first.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回：关闭收支明细页面
 */
final class BudgetDetailBackListener implements View.OnClickListener {
	final BudgetDetailActivity activity;

	BudgetDetailBackListener(BudgetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
