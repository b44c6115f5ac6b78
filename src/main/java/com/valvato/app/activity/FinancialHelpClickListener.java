/*
 * Starts HelpCenterActivity with no extras; the FinancialManageActivity reference is used only to
 * reach its context.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 帮助中心
 */
final class FinancialHelpClickListener implements View.OnClickListener {
	final FinancialManageActivity activity;

	FinancialHelpClickListener(FinancialManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.context.startActivity(new Intent(activity.context, HelpCenterActivity.class));
	}
}
