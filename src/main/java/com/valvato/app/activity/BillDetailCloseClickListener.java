/*
 * Click listener that closes the BillDetailActivity screen by finishing it, with no result set
 * here.
 */
package com.valvato.app.activity;

import android.view.View;

final class BillDetailCloseClickListener implements View.OnClickListener {
	final BillDetailActivity activity;

	BillDetailCloseClickListener(BillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
