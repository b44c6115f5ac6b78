/*
 * Selects the last of the three detail tabs by moving ProjectDetailMoreActivity's indicator to
 * position 3, after income at 1 and repay at 2.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Moves the indicator under tab 3.
 */
final class TabOtherClickListener implements View.OnClickListener {

	final ProjectDetailMoreActivity activity;

	TabOtherClickListener(ProjectDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.moveIndicator(3);
	}
}
