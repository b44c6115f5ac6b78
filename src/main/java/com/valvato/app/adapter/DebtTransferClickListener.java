/*
 * Click handler that passes the position of a held-debt row, fixed when the row was bound, to
 * HoldDebtFragment.onDebtItemClick.
 */
package com.valvato.app.adapter;

import android.view.View;

import com.valvato.app.fragment.HoldDebtFragment;

/**
 * 转让 / 取消转让: hands the row to HoldDebtFragment.
 */
final class DebtTransferClickListener implements View.OnClickListener {

	final HoldDebtFragment fragment;

	private final int position;

	DebtTransferClickListener(HoldDebtFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		fragment.onDebtItemClick(position);
	}
}
