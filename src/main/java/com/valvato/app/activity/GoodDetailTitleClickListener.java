/*
 * Runs a new HeaderRightClickListener, so the intent for the detail page is built in one place
 * only.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * The good's title opens the same detail page as the 详情 button.
 */
final class GoodDetailTitleClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	GoodDetailTitleClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new HeaderRightClickListener(activity).onClick(v);
	}
}
