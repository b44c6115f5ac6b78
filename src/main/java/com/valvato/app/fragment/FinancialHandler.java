/*
 * Applies results to FinancialFragment: code 1 notifies gridAdapter, and code 100 stores the
 * posted response map in resultMap and calls FinancialFragment.showAdverts. Other codes are
 * ignored, and exceptions are logged.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class FinancialHandler extends Handler {

	final FinancialFragment fragment;

	FinancialHandler(FinancialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// Redraws the grid from its adapter.
			case 1:
				fragment.gridAdapter.notifyDataSetChanged();
				break;

			case 100:
				fragment.resultMap = (Map<String, Object>) msg.obj;
				FinancialFragment.showAdverts(fragment);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
