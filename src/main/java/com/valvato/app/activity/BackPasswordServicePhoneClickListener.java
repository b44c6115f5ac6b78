/*
 * Click handler that opens the phone dialer with the number shown in servicePhoneView filled in.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打客服电话
 */
final class BackPasswordServicePhoneClickListener implements View.OnClickListener {

	final BackPasswordActivity activity;

	BackPasswordServicePhoneClickListener(BackPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// ACTION_DIAL only fills in the number and leaves the user to place the call, so no call
		// permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.servicePhoneView.getText().toString()));
		activity.startActivity(intent);
	}
}
