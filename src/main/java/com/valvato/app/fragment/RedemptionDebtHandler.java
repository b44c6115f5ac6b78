/*
 * Applies results to RedemptionDebtFragment on the looper the handler was created on, using the
 * codes posted by RedemptionDebtRefreshListener and RedemptionDebtLoadCallback.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 103 stops the refresh; 104 and 105 carry a list page for RedemptionDebtFragment.
 */
final class RedemptionDebtHandler extends Handler {

	final RedemptionDebtFragment fragment;

	RedemptionDebtHandler(RedemptionDebtFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				fragment.refreshList.onRefreshComplete();
				break;
			case 104:
			case 105:
				// resultMap is set before parseDebts runs with the code. A payload that is not a
				// Map, or any throw inside parseDebts, is caught and logged.
				fragment.resultMap = (Map<String, Object>) msg.obj;
				RedemptionDebtFragment.parseDebts(fragment, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
