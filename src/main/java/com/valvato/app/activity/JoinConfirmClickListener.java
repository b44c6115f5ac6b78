/*
 * Confirms joining a plan. After the guard, the balance check and the overdue check, it stores the
 * amount and calls buyPlan, with loading blocking repeat taps.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 确认加入：余额（availableBalance 未取得时为 null）与逾期（isOverdue）校验后购买；其余由服务端校验
 */
final class JoinConfirmClickListener implements View.OnClickListener {

	final PlanJoinActivity activity;

	JoinConfirmClickListener(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 防止重复提交
		if (activity.loading) {
			return;
		}
		Double amount = StringUtils.toDouble(activity.amountInput.getText().toString());
		// The balance check runs before the overdue check, so a user who fails both sees the
		// balance message. For example, a balance of 200 refuses an amount of 300.
		if (activity.availableBalance == null || amount > activity.availableBalance) {
			ToastHelper.showToast(activity.context, "可用余额不足");
			return;
		}
		if (activity.isOverdue) {
			ToastHelper.showToast(activity.context, "您有逾期借款，暂不能加入");
			return;
		}
		// loading is set before buyPlan, so taps made during the request return at the guard.
		activity.loading = true;
		activity.joinMoney = amount;
		PlanJoinActivity.buyPlan(activity);
	}
}
