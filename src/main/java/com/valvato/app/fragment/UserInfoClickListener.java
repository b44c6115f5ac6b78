/*
 * Sends a user with no userId to LoginActivity. Otherwise it opens UserInfoActivity with the
 * fragment's userInfo stored as a Serializable under "userInfo" in a Bundle, passed as the
 * "initValues" extra, the same layout WithdrawalClickListener uses.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.UserInfoActivity;
import com.valvato.app.util.StringUtils;

final class UserInfoClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	UserInfoClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
			return;
		}
		// 查看用户资料
		Intent intent = new Intent(fragment.activity, UserInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfo", fragment.userInfo);
		intent.putExtra("initValues", bundle);
		fragment.activity.startActivity(intent);
	}
}
