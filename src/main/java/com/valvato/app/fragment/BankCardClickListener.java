/*
 * Opens a bank card screen for a logged-in user, or the login screen otherwise. Whether the add or
 * update screen opens depends on the user's card count.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.AddBankCardActivity;
import com.valvato.app.activity.UpdateBankCardActivity;
import com.valvato.app.util.StringUtils;

final class BankCardClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	BankCardClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// An empty userId returns before userInfo is read, so userInfo may be null while logged
		// out.
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
			return;
		}
		// 银行卡：未绑定时添加，已绑定时更换
		Intent intent = new Intent(fragment.activity, StringUtils.toInt(fragment.userInfo.getBankCardCount()) > 0
				? UpdateBankCardActivity.class : AddBankCardActivity.class);
		// The chooser parses the card count: "1" opens UpdateBankCardActivity and "0" opens
		// AddBankCardActivity. The whole userInfo then travels in a bundle under initValues.
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfo", fragment.userInfo);
		intent.putExtra("initValues", bundle);
		fragment.activity.startActivity(intent);
	}
}
