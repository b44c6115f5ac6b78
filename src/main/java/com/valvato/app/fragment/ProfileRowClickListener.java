/*
 * Opens the profile editor from MoreFragment. When StringUtils.isEmpty finds no userId,
 * LoginActivity opens instead; otherwise the user from MyApplication.getUserInfo is passed along.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.MyApplication;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.UserInfoActivity;
import com.valvato.app.util.StringUtils;

final class ProfileRowClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	ProfileRowClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// 编辑资料，未登录时先登录
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
		} else {
			// UserInfoActivity reads the user under "userInfo" in the "initValues" bundle.
			Intent intent = new Intent(fragment.activity, UserInfoActivity.class);
			Bundle bundle = new Bundle();
			// The cast requires the app's Application to be MyApplication, and the value from
			// getUserInfo is stored through putSerializable, so its type must be Serializable.
			bundle.putSerializable("userInfo", ((MyApplication) fragment.activity.getApplication()).getUserInfo());
			intent.putExtra("initValues", bundle);
			fragment.activity.startActivity(intent);
		}
	}
}
