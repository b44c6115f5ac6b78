/*
 * Opens UserFinancialActivity with financialType 2 in the initValues bundle.
 * FinancialInvestClickListener opens the same screen with type 1.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 债权转让：打开我的理财（债权）
 */
final class FinancialTransferClickListener implements View.OnClickListener {
	final FinancialManageActivity activity;

	FinancialTransferClickListener(FinancialManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, UserFinancialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("financialType", 2);
		intent.putExtra("initValues", bundle);
		activity.context.startActivity(intent);
	}
}
