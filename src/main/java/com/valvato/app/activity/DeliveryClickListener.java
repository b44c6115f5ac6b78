/*
 * Opens DeliveryDetailActivity from SubmitOrderActivity for a result, so the chosen delivery time
 * returns to SubmitOrderActivity's onActivityResult with request code 5.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens DeliveryDetailActivity (request 5).
 */
final class DeliveryClickListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	DeliveryClickListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity.context, DeliveryDetailActivity.class), 5);
	}
}
