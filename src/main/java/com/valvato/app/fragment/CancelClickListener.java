/*
 * Dismisses the popup in every case. A month-end exit request is sent only when exitable and
 * exiting are both false, and exitFlag is cleared first so the request differs from
 * ConfirmClickListener's.
 */
package com.valvato.app.fragment;

import android.view.View;

/**
 * 取消 only closes the popup; 下月终止 (exitable false) asks to exit at the end of the month.
 */
final class CancelClickListener implements View.OnClickListener {

	final HoldProjectFragment fragment;

	CancelClickListener(HoldProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		HoldProjectFragment.dismissPopup(fragment.popupWindow);
		if (!fragment.exitable && !fragment.exiting) {
			fragment.exitFlag = false;
			HoldProjectFragment.setExiting(fragment);
			fragment.requestProjects(HoldProjectFragment.EXIT);
		}
	}
}
