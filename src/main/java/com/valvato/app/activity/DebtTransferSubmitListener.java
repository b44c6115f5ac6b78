/*
 * Submit button of DebtTransferActivity. It reads the price text, rejects prices not above zero,
 * stores the price and the submitting flag on the activity, then calls submitTransfer.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 申请转让：检查转让价格后提交
 */
final class DebtTransferSubmitListener implements View.OnClickListener {

	final DebtTransferActivity activity;

	DebtTransferSubmitListener(DebtTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 防止重复提交
		if (activity.submitting) {
			return;
		}
		Double price = StringUtils.toDouble(activity.priceEditText.getText().toString());
		// For example, an input of 0 or -5 shows the prompt and returns without setting
		// submitting, so the user can retry.
		if (price <= 0) {
			ToastHelper.showToast(activity.context, "请输入转让价格");
			return;
		}
		activity.transferPrice = price;
		// submitting is set before submitTransfer, so later taps return at the guard above.
		activity.submitting = true;
		DebtTransferActivity.submitTransfer(activity);
	}
}
