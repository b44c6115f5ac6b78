/*
 * Click handler for a debt row's buy button, which forwards the row position fixed at bind time to
 * ProjectActivity.showBuyConfirm.
 */
package com.valvato.app.adapter;

import android.view.View;

import com.valvato.app.activity.ProjectActivity;

/**
 * 购买: asks ProjectActivity to confirm buying the debt in this row.
 */
final class DebtBuyClickListener implements View.OnClickListener {

	final ProjectActivity activity;

	private final int position;

	DebtBuyClickListener(ProjectActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		activity.showBuyConfirm(position);
	}
}
