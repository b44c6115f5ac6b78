/*
 * Click listener for HoldProjectFragment. popupWindow is read at click time, so it is whichever
 * popup the fragment holds at that moment.
 */
package com.valvato.app.fragment;

import android.view.View;

final class HoldProjectPopupCloseListener implements View.OnClickListener {

	final HoldProjectFragment fragment;

	HoldProjectPopupCloseListener(HoldProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Any click only hands popupWindow to dismissPopup.
		HoldProjectFragment.dismissPopup(fragment.popupWindow);
	}
}
