/*
 * A click on this title bar button just finishes RechargeActivity, with no confirmation or
 * submission.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 标题栏按钮：关闭充值页面
 */
final class RechargeConfirmClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	RechargeConfirmClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
