/*
 * Switches WealthFragment to its amount tab. It marks the clicked view as the selected tab, shows
 * the amount layout and hides the financial and security layouts.
 */
package com.valvato.app.fragment;

import android.view.View;

final class AmountManageClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	AmountManageClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.selectManageTab(v);
		fragment.amountLayout.setVisibility(View.VISIBLE);
		fragment.financialLayout.setVisibility(View.GONE);
		fragment.securityLayout.setVisibility(View.GONE);
	}
}
