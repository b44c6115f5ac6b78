package com.valvato.app.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

	final OrderPayOnlineActivity activity;

	BackClickListener2(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
