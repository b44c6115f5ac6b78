/*
 * Click handler that finishes ProjectActivity, returning to whichever screen opened the product
 * list.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * The title text is the back button of the product list.
 */
final class ProjectBackClickListener implements View.OnClickListener {

	final ProjectActivity activity;

	ProjectBackClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
