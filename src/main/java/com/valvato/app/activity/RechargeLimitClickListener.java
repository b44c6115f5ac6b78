package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 显示充值限额
 */
final class RechargeLimitClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	RechargeLimitClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ToastHelper.showToast(activity.context, "单笔限额" + StringUtils.formatAmount(StringUtils.toDouble(activity.payLimit))
				+ "元，单日限额" + StringUtils.formatAmount(StringUtils.toDouble(activity.payMaxLimit)) + "元");
	}
}
