/*
 * Returns the invoice choice from BillDetailActivity to its caller: the result intent carries an
 * initValues bundle with a fixed billStyle and a billTitle, and the activity then finishes with
 * RESULT_OK.
 */
package com.valvato.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BillDetailConfirmClickListener implements View.OnClickListener {
	final BillDetailActivity activity;

	BillDetailConfirmClickListener(BillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.invoiceTitleRadio.isChecked()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The title is trimmed, so "  Acme  " comes back as "Acme"; when the title radio is
			// not checked, the branch below sends an empty title instead.
			String title = activity.invoiceTitleEdit.getText()
					.toString().trim();
			bundle.putString("billStyle", "明细");
			bundle.putString("billTitle", title);
			intent.putExtra("initValues", bundle);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("billStyle", "明细");
		bundle.putString("billTitle", "");
		intent.putExtra("initValues", bundle);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
