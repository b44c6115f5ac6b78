/*
 * Back button of MyPlanActivity; a tap finishes the activity and returns to the previous screen.
 */
package com.valvato.app.activity;

import android.view.View;

final class MyPlanBackClickListener implements View.OnClickListener {

	final MyPlanActivity activity;

	MyPlanBackClickListener(MyPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
