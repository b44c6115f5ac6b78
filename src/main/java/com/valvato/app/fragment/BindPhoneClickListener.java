/*
 * Opens the phone binding screen for a logged-in user, or the login screen when userId is empty.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.BindPhoneActivity;
import com.valvato.app.util.StringUtils;

final class BindPhoneClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	BindPhoneClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
			return;
		}
		// 绑定手机：未绑定时为 band，已绑定时为更换
		Intent intent = new Intent(fragment.activity, BindPhoneActivity.class);
		Bundle bundle = new Bundle();
		// An empty phone gives type band and a set phone gives modify. Only this string goes in
		// the bundle under initValues.
		bundle.putString("type", StringUtils.isEmpty(fragment.userInfo.getPhone()) ? "band" : "modify");
		intent.putExtra("initValues", bundle);
		fragment.activity.startActivity(intent);
	}
}
