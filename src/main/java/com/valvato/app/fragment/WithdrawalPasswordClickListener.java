/*
 * Opens SetWithdrawalPasswordActivity, or LoginActivity when the fragment's userId is empty.
 * Unlike the profile and withdrawal rows, it passes no user data, and userId is the value read by
 * the last onResume.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.SetWithdrawalPasswordActivity;
import com.valvato.app.util.StringUtils;

final class WithdrawalPasswordClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	WithdrawalPasswordClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
			return;
		}
		// 提现密码
		fragment.activity.startActivity(new Intent(fragment.activity, SetWithdrawalPasswordActivity.class));
	}
}
