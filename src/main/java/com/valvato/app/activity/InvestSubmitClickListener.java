/*
 * Checks an investment tap in a fixed order, and only then calls buyProject, marking submitting so
 * that later taps return at once.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 投资：检查金额、逾期、余额与剩余可投金额后提交
 */
final class InvestSubmitClickListener implements View.OnClickListener {

	final ProjectInvestmentActivity activity;

	InvestSubmitClickListener(ProjectInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 防止重复提交
		if (activity.submitting) {
			return;
		}
		Double amount = StringUtils.toDouble(activity.amountInput.getText().toString());
		if (amount <= 0) {
			ToastHelper.showToast(activity.context, "请输入投资金额");
			return;
		}
		if (activity.overdue) {
			ToastHelper.showToast(activity.context, "您有逾期未还的借款，暂不能投资");
			return;
		}
		// A balance not yet loaded (null) counts as insufficient. With a balance of 500, an amount
		// of 600 is refused and 500 passes.
		if (activity.balance == null || amount > activity.balance) {
			ToastHelper.showToast(activity.context, "可用余额不足，请先充值");
			return;
		}
		// Types below 4 are capped by planInfo and type 4 by bidInfo; any other type gets null and
		// skips the cap. For example, a remaining amount of "1000" refuses an input of 1200.
		String remaining = activity.type < 4 ? activity.planInfo.getAmount() : activity.type == 4 ? activity.bidInfo.getAmount() : null;
		if (remaining != null && amount > StringUtils.toDouble(remaining)) {
			ToastHelper.showToast(activity.context, "投资金额不能超过剩余可投金额");
			return;
		}
		// amountValue and submitting are set only after every check passes, so a refused tap
		// leaves both unchanged.
		activity.amountValue = amount;
		activity.submitting = true;
		ProjectInvestmentActivity.buyProject(activity);
	}
}
