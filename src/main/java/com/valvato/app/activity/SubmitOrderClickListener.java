/*
 * Guards the submit button. A submission already in progress or a missing delivery address stops
 * the click with a toast; otherwise it computes totalPrice, sets submitting and calls submitOrder.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * Submits the order: totalPrice (unit price times count) is sent as gmMoney and handed on to the
 * pay screen.
 */
final class SubmitOrderClickListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	SubmitOrderClickListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.submitting) {
			ToastHelper.showToast(activity.context, R.string.submitting);
			return;
		}
		if (StringUtils.isEmpty(activity.addressId)) {
			ToastHelper.showToast(activity.context, R.string.select_delivery_address);
			return;
		}
		Double price = StringUtils.toDouble(activity.goodInfo.getPrice());
		// Example: price "12.5" and buyCount "3" give 37.5, which is formatted with the
		// two-decimal pattern. A non-numeric buyCount makes parseInt throw before submitting is
		// set.
		activity.totalPrice = StringUtils.format(price * Integer.parseInt(activity.buyCount), "#####0.00");
		// Set before the request, so repeated taps are rejected by the first check.
		activity.submitting = true;
		SubmitOrderActivity.submitOrder(activity);
	}
}
