/*
 * Keeps RechargeActivity.paymentChannel in step with a checkbox. Checked stores the value
 * "UNIONPAY", and unchecked stores "LIANLIANGATE".
 */
package com.valvato.app.activity;

import android.widget.CompoundButton;

/**
 * 支付渠道：选中银联为 UNIONPAY，否则为连连支付
 */
final class RechargeUnionPayCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RechargeActivity activity;

	RechargeUnionPayCheckListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.paymentChannel = isChecked ? "UNIONPAY" : "LIANLIANGATE";
	}
}
