/*
 * Opens UserFundActivity from the total assets screen when the cash row is tapped, starting it
 * through the activity's context.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 现金资产：打开资金页面
 */
final class CashClickListener implements View.OnClickListener {
	final TotalAssetsActivity activity;

	CashClickListener(TotalAssetsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.context.startActivity(new Intent(activity.context, UserFundActivity.class));
	}
}
