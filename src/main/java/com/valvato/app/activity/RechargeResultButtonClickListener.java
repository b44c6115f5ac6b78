/*
 * Result popup button. It always closes the popup, then finishes the recharge page only when its
 * label equals the success text set by RechargePayHandler.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 支付结果按钮：关闭弹窗，充值成功时关闭页面
 */
final class RechargeResultButtonClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	RechargeResultButtonClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		RechargeActivity.dismissPopup(activity.resultPopup);
		if ("充值成功".equals(activity.resultButton.getText().toString())) {
			activity.finish();
		}
	}
}
