package com.valvato.app.fragment;

import android.view.View;

final class HoldProjectClickListener implements View.OnClickListener {

	final HoldProjectFragment fragment;

	HoldProjectClickListener(HoldProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Any click only hands popupWindow to dismissPopup.
		HoldProjectFragment.dismissPopup(fragment.popupWindow);
	}
}
