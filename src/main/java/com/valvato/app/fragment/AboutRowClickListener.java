/*
 * Opens AboutActivity from the More screen's about row. It uses the fragment's activity as both
 * the context and the launcher, so the fragment must be attached.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.activity.AboutActivity;

final class AboutRowClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	AboutRowClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 关于我们
		fragment.activity.startActivity(new Intent(fragment.activity, AboutActivity.class));
	}
}
