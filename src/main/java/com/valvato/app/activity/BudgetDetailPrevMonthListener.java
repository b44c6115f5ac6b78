/*
 * Moves the shown month one step earlier by decrementing monthOffset and updates the month label.
 * It then reloads from scratch with REQUEST_FRESH rather than appending.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 上一个月：重新加载该月明细
 */
final class BudgetDetailPrevMonthListener implements View.OnClickListener {
	final BudgetDetailActivity activity;

	BudgetDetailPrevMonthListener(BudgetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.monthOffset--;
		activity.updateMonthText();
		activity.loadBudgetDetails(BudgetDetailActivity.REQUEST_FRESH);
	}
}
