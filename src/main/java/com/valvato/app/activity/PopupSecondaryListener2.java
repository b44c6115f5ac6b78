package com.valvato.app.activity;

import com.valvato.app.MyApplication;

import android.view.View;

final class PopupSecondaryListener2 implements View.OnClickListener {

	final SubmitOrderActivity activity;

	PopupSecondaryListener2(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 我的财富
		MyApplication.switchToTab(1);
	}
}
