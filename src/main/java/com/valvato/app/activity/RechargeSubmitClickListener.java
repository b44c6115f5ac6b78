/*
 * Validates the recharge form in a fixed order: no request in flight, agreement accepted, positive
 * amount, amount within limits. Only then does it mark the activity as requesting and call
 * RechargeActivity.submitRecharge. Each failed check shows a toast and returns without touching
 * requesting.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 提交充值：检查协议与金额后发送充值申请
 */
final class RechargeSubmitClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	RechargeSubmitClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 防止重复提交
		if (activity.requesting) {
			ToastHelper.showToast(activity.context, R.string.submitting);
			return;
		}
		if (!activity.agreed) {
			ToastHelper.showToast(activity.context, "请先同意充值协议");
			return;
		}
		// amount is written to the activity before validation, so a rejected value still replaces
		// the previous one.
		activity.amount = StringUtils.toDouble(activity.amountEdit.getText().toString());
		if (activity.amount <= 0) {
			ToastHelper.showToast(activity.context, "请输入充值金额");
			return;
		}
		// Limits apply only when both are known. For example, with min 100 and max 50000, an
		// amount of 50 is rejected. If either limit is null, any positive amount passes.
		if (activity.minAmount != null && activity.maxAmount != null
				&& (activity.amount < activity.minAmount || activity.amount > activity.maxAmount)) {
			ToastHelper.showToast(activity.context, "充值金额不能低于" + activity.minAmount + "元，且不能高于"
					+ activity.maxAmount + "元");
			return;
		}
		// Set before sending, so a second tap hits the guard at the top.
		activity.requesting = true;
		RechargeActivity.submitRecharge(activity);
	}
}
