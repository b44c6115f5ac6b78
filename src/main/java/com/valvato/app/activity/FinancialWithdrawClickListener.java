/*
 * Opens WithdrawalActivity with the user info from MyApplication, stored as a Serializable under
 * userInfo in the initValues bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.MyApplication;

/**
 * 提现：带上登录用户信息打开提现页面
 */
final class FinancialWithdrawClickListener implements View.OnClickListener {
	final FinancialManageActivity activity;

	FinancialWithdrawClickListener(FinancialManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, WithdrawalActivity.class);
		Bundle bundle = new Bundle();
		// The user info is read from the application object at click time, so the current value is
		// what WithdrawalActivity receives.
		bundle.putSerializable("userInfo", ((MyApplication) activity.getApplication()).getUserInfo());
		intent.putExtra("initValues", bundle);
		activity.context.startActivity(intent);
	}
}
