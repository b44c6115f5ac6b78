/*
 * Finishes ProjectInvestmentActivity when its title-bar back control is clicked, returning to the
 * previous screen.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 返回
 */
final class TitleBackClickListener implements View.OnClickListener {

	final ProjectInvestmentActivity activity;

	TitleBackClickListener(ProjectInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
