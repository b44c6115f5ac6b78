/*
 * Opens UpdatePasswordActivity from MoreFragment, or LoginActivity when StringUtils.isEmpty finds
 * no userId. Both are started from fragment.activity with no extras, and userId is read at click
 * time, so a login made after setup is seen.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.activity.UpdatePasswordActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.util.StringUtils;

final class PasswordRowClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	PasswordRowClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// 修改密码，未登录时先登录
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
		} else {
			fragment.activity.startActivity(new Intent(fragment.activity, UpdatePasswordActivity.class));
		}
	}
}
