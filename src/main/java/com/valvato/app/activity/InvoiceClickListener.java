/*
 * Lets SubmitOrderActivity edit its invoice title on another screen and receive the choice back.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens BillDetailActivity (request 4) with the invoice title chosen so far.
 */
final class InvoiceClickListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	InvoiceClickListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, BillDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("billTitle", activity.invoiceTitleText);
		intent.putExtra("initValues", bundle);
		// Request code 4 identifies this screen's answer when it returns to SubmitOrderActivity's
		// onActivityResult.
		activity.startActivityForResult(intent, 4);
	}
}
