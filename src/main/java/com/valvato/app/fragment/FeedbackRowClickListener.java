/*
 * Opens FeedbackActivity from MoreFragment's host activity on any click, with no login check and
 * no extras.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.activity.FeedbackActivity;

final class FeedbackRowClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	FeedbackRowClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 意见反馈
		fragment.activity.startActivity(new Intent(fragment.activity, FeedbackActivity.class));
	}
}
