/*
 * Back button of DeliveryDetailActivity. When a date has been picked, it hands the date and time
 * text to the calling screen as a RESULT_OK intent before finishing; without a date it just
 * finishes.
 */
package com.valvato.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Returns the picked time to the order screen (none picked: no result) and closes.
 */
final class DeliveryBackListener implements View.OnClickListener {

	final DeliveryDetailActivity activity;

	DeliveryBackListener(DeliveryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String date = activity.dateView.getText().toString();
		// Only the date is checked: if a date is set but no time was picked, the result is the
		// date, a space, and the current time text.
		if (date.length() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("deliveryDetail", date + " " + activity.timeView.getText());
			// deliveryDetail and timeDeliveryDetail hold the same date-and-time text, while
			// payDeliveryDetail is a fixed string.
			bundle.putString("payDeliveryDetail", "\u5728\u7ebf\u652f\u4ed8");
			bundle.putString("timeDeliveryDetail", date + " " + activity.timeView.getText());
			// The values sit in a nested Bundle under initValues, which the caller reads in
			// onActivityResult.
			intent.putExtra("initValues", bundle);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
	}
}
