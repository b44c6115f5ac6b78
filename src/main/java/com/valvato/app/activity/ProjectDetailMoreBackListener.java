/*
 * Click handler that finishes ProjectDetailMoreActivity; it reads no state and sends no result
 * back.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * tab_text1 is the title bar's back button.
 */
final class ProjectDetailMoreBackListener implements View.OnClickListener {

	final ProjectDetailMoreActivity activity;

	ProjectDetailMoreBackListener(ProjectDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
