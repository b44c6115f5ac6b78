/*
 * Selects the income tab of ProjectDetailMoreActivity by moving its indicator to position 1; repay
 * uses 2 and other uses 3.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Moves the indicator under tab 1.
 */
final class TabIncomeClickListener implements View.OnClickListener {

	final ProjectDetailMoreActivity activity;

	TabIncomeClickListener(ProjectDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.moveIndicator(1);
	}
}
