/*
 * Always dismisses the popup. Unless exiting is set, it sets exitFlag true and sends the EXIT
 * request, the same path CancelClickListener takes with exitFlag false.
 */
package com.valvato.app.fragment;

import android.view.View;

/**
 * 确认 / 立即终止: asks to exit the product now.
 */
final class ConfirmClickListener implements View.OnClickListener {

	final HoldProjectFragment fragment;

	ConfirmClickListener(HoldProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		HoldProjectFragment.dismissPopup(fragment.popupWindow);
		if (!fragment.exiting) {
			fragment.exitFlag = true;
			HoldProjectFragment.setExiting(fragment);
			fragment.requestProjects(HoldProjectFragment.EXIT);
		}
	}
}
