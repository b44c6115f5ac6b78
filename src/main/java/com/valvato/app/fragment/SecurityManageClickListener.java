/*
 * Switches WealthFragment to its security tab. selectManageTab gets the tapped view, then the
 * security layout is shown and the amount and financial layouts hidden, so one panel shows at a
 * time.
 */
package com.valvato.app.fragment;

import android.view.View;

final class SecurityManageClickListener implements View.OnClickListener {

	final WealthFragment fragment;

	SecurityManageClickListener(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.selectManageTab(v);
		fragment.securityLayout.setVisibility(View.VISIBLE);
		fragment.amountLayout.setVisibility(View.GONE);
		fragment.financialLayout.setVisibility(View.GONE);
	}
}
