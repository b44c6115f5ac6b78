/*
 * Selects the repay tab by moving ProjectDetailMoreActivity's indicator to position 2, between the
 * income tab at 1 and the other tab at 3.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Moves the indicator under tab 2.
 */
final class TabRepayClickListener implements View.OnClickListener {

	final ProjectDetailMoreActivity activity;

	TabRepayClickListener(ProjectDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.moveIndicator(2);
	}
}
