/*
 * Closes TotalAssetsActivity by calling finish on the activity the listener was built with,
 * whichever view it is attached to.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 总资产标题栏：关闭页面
 */
final class TitleClickListener implements View.OnClickListener {
	final TotalAssetsActivity activity;

	TitleClickListener(TotalAssetsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
