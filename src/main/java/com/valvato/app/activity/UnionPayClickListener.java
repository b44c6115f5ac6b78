/*
 * Starts a UnionPay payment on OrderPayOnlineActivity, unless one is already processing, in which
 * case a submitting toast is shown instead.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

/**
 * Pays the order through UnionPay: the server answers with a transaction number for the plug-in.
 */
final class UnionPayClickListener implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	UnionPayClickListener(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.processing) {
			ToastHelper.showToast(activity.context, R.string.submitting);
			return;
		}
		// The institution is set before markProcessing and submitPurchase, so it is already in
		// place when the purchase is submitted.
		activity.paymentInstitution = "UNIONPAY";
		OrderPayOnlineActivity.markProcessing(activity);
		OrderPayOnlineActivity.submitPurchase(activity);
	}
}
