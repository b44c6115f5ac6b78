/*
 * Chooses the account balance as the payment institution and starts the purchase. Taps are
 * ignored, with a toast, while a payment is already processing.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

/**
 * Pays the order from the account balance (the row is not clickable when the balance is short).
 */
final class BalanceClickListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	BalanceClickListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.processing) {
			ToastHelper.showToast(activity.context, R.string.submitting);
			return;
		}
		activity.paymentInstitution = "BALANCE";
		// markProcessing runs before submitPurchase, so a second tap during submission hits the
		// processing check.
		OrderPayOnlineActivity.markProcessing(activity);
		OrderPayOnlineActivity.submitPurchase(activity);
	}
}
