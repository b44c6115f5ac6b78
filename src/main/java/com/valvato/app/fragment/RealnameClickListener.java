/*
 * Opens real-name authentication from WealthFragment, and sends a user with no userId to the login
 * screen instead.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.RealnameAuthenticationActivity;
import com.valvato.app.type.AccountType;
import com.valvato.app.util.StringUtils;

final class RealnameClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	RealnameClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// An empty userId sends the user to login, and the return keeps the authentication screen
		// from also opening behind the login screen.
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
			return;
		}
		// 实名认证，已认证（TG）时不再进入
		if (fragment.accountType != AccountType.TG) {
			fragment.activity.startActivity(new Intent(fragment.activity, RealnameAuthenticationActivity.class));
		}
	}
}
