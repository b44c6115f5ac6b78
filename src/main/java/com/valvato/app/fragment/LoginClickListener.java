/*
 * Opens LoginActivity from WealthFragment's host activity on any click, with no check of the login
 * state and no extras.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.activity.LoginActivity;

final class LoginClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	LoginClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
	}
}
