package com.valvato.app.activity;

import android.view.View;

final class PopupCloseListener4 implements View.OnClickListener {

	final SubmitOrderActivity activity;

	PopupCloseListener4(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SubmitOrderActivity.dismissPopup(activity.resultPopup);
	}
}
