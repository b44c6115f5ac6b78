/*
 * Switches WealthFragment to the financial-management tab: selectManageTab gets the tapped view,
 * then only financialLayout stays visible while amountLayout and securityLayout are hidden.
 */
package com.valvato.app.fragment;

import android.view.View;

final class FinancialManageClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	FinancialManageClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.selectManageTab(v);
		fragment.financialLayout.setVisibility(View.VISIBLE);
		fragment.amountLayout.setVisibility(View.GONE);
		fragment.securityLayout.setVisibility(View.GONE);
	}
}
