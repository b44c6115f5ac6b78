/*
 * Sends a user with no userId to LoginActivity. Otherwise it opens WithdrawalActivity with the
 * fragment's userInfo in a Bundle under "userInfo", passed as the "initValues" extra.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.WithdrawalActivity;
import com.valvato.app.util.StringUtils;

final class WithdrawalClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	WithdrawalClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
			return;
		}
		// 提现
		Intent intent = new Intent(fragment.activity, WithdrawalActivity.class);
		Bundle bundle = new Bundle();
		// This is the object updateUserInfo fills in place, so the withdrawal screen gets the
		// values of the latest load.
		bundle.putSerializable("userInfo", fragment.userInfo);
		intent.putExtra("initValues", bundle);
		fragment.activity.startActivity(intent);
	}
}
