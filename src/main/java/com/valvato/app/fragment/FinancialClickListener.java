/*
 * Handles a click for FinancialFragment by checking fragment.userId at the moment of the click.
 * fragment.context is cast to MainActivity on the logged-in path, so the fragment must be attached
 * to that activity or the click throws ClassCastException.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.view.TabBarView;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.util.StringUtils;

final class FinancialClickListener implements View.OnClickListener {

	final FinancialFragment fragment;

	FinancialClickListener(FinancialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		// Without a userId the login screen opens. Otherwise the wealth tab is selected.
		if (StringUtils.isEmpty(fragment.userId)) {
			Intent intent = new Intent(fragment.context, LoginActivity.class);
			fragment.context.startActivity(intent);
		} else {
			((MainActivity) fragment.context).getApplication();
			MyApplication.switchToTab(TabBarView.WEALTH);
		}
	}
}
