/*
 * A click listener bound to one adapter row. On click it forwards the row position, fixed when the
 * row was bound, to HoldProjectFragment.showExitPopup.
 */
package com.valvato.app.adapter;

import android.view.View;

import com.valvato.app.fragment.HoldProjectFragment;

/**
 * 退出: asks HoldProjectFragment to offer the exit of the product in this row.
 */
final class ProjectExitClickListener implements View.OnClickListener {

	final HoldProjectFragment fragment;

	/**
	 * Captured at bind time; ProjectAdapter creates a fresh listener each time a row is bound.
	 */
	private final int position;

	ProjectExitClickListener(HoldProjectFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		fragment.showExitPopup(position);
	}
}
