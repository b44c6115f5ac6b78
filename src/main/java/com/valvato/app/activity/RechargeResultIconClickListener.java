/*
 * Tapping the result icon closes resultPopup through the static dismissPopup helper; unlike the
 * result button, it never finishes the page.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭支付结果弹窗
 */
final class RechargeResultIconClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	RechargeResultIconClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		RechargeActivity.dismissPopup(activity.resultPopup);
	}
}
