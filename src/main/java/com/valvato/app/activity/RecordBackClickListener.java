/*
 * Closes PlanRecordActivity with finish when the back control is tapped, returning to the screen
 * underneath.
 */
package com.valvato.app.activity;

import android.view.View;

final class RecordBackClickListener implements View.OnClickListener {

	final PlanRecordActivity activity;

	RecordBackClickListener(PlanRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
