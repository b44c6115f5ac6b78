/*
 * Finishes the address picker without calling setResult, so the caller receives the default
 * canceled result.
 */
package com.valvato.app.activity;

import android.view.View;

final class SelectAddressBackListener implements View.OnClickListener {

	final SelectAddressActivity activity;

	SelectAddressBackListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
