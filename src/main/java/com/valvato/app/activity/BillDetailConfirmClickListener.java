package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Returns the invoice choice to the caller as RESULT_OK (-1) under "initValues". billStyle is
 * always "明细".
 */
final class BillDetailConfirmClickListener implements View.OnClickListener {
	final BillDetailActivity activity;

	BillDetailConfirmClickListener(BillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		// If the title radio is checked, the trimmed typed title is returned; otherwise the title
		// is empty.
		if (activity.invoiceTitleRadio.isChecked()) {
			Intent localIntent1 = new Intent();
			Bundle localBundle1 = new Bundle();
			String str1 = activity.invoiceTitleEdit.getText()
					.toString().trim();
			localBundle1.putString("billStyle", "明细");
			localBundle1.putString("billTitle", str1);
			localIntent1.putExtra("initValues", localBundle1);
			this.activity.setResult(-1, localIntent1);
			this.activity.finish();
			return;
		}
		Intent localIntent2 = new Intent();
		Bundle localBundle2 = new Bundle();
		localBundle2.putString("billStyle", "明细");
		localBundle2.putString("billTitle", "");
		localIntent2.putExtra("initValues", localBundle2);
		this.activity.setResult(-1, localIntent2);
		this.activity.finish();
	}
}
