/*
 * Opens RechargeActivity with the user info from MyApplication, stored as a Serializable under
 * userInfo in the initValues bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.MyApplication;

/**
 * 充值：带上登录用户信息打开充值页面
 */
final class FinancialRechargeClickListener implements View.OnClickListener {
	final FinancialManageActivity activity;

	FinancialRechargeClickListener(FinancialManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, RechargeActivity.class);
		Bundle bundle = new Bundle();
		// The user info is read at click time, so the info held by the application object at the
		// moment of the tap is the one passed.
		bundle.putSerializable("userInfo", ((MyApplication) activity.getApplication()).getUserInfo());
		intent.putExtra("initValues", bundle);
		activity.context.startActivity(intent);
	}
}
