/*
 * Starts TradeRecordActivity from FinancialManageActivity's context with no extras.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 交易记录
 */
final class FinancialRecordClickListener implements View.OnClickListener {
	final FinancialManageActivity activity;

	FinancialRecordClickListener(FinancialManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.context.startActivity(new Intent(activity.context, TradeRecordActivity.class));
	}
}
