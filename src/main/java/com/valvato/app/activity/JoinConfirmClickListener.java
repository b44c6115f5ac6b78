package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 确认加入：校验金额、余额、剩余额度与逾期，再购买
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
		if (amount <= 0) {
			ToastHelper.showToast(activity.context, "请输入加入金额");
			return;
		}
		if (activity.availableBalance == null || amount > activity.availableBalance) {
			ToastHelper.showToast(activity.context, "可用余额不足");
			return;
		}
		if (amount > StringUtils.toDouble(activity.planInfo.getRemainingAmount())) {
			ToastHelper.showToast(activity.context, "加入金额不能超过剩余金额");
			return;
		}
		if (activity.isOverdue) {
			ToastHelper.showToast(activity.context, "您有逾期借款，暂不能加入");
			return;
		}
		activity.loading = true;
		activity.joinMoney = amount;
		PlanJoinActivity.buyPlan(activity);
	}
}
