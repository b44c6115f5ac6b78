/*
 * Opens UserFinancialActivity from TotalAssetsActivity, passing financialType 1 in the
 * "initValues" bundle. The start goes through activity.context, and no result is expected back.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 持有资产：打开我的理财（项目）
 */
final class HoldingClickListener implements View.OnClickListener {
	final TotalAssetsActivity activity;

	HoldingClickListener(TotalAssetsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, UserFinancialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("financialType", 1);
		intent.putExtra("initValues", bundle);
		activity.context.startActivity(intent);
	}
}
