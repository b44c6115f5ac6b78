/*
 * Receives ShopFragment's load results and applies them to the fragment. Codes other than 1, 103,
 * 104 and 105 are ignored, and any exception is logged.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * Applies loaded results to ShopFragment: 103 stops the spinner, 104/105 goods, 1 good types.
 */
final class ShopHandler extends Handler {

	final ShopFragment fragment;

	ShopHandler(ShopFragment fragment) {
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
				fragment.resultMap = (Map<String, Object>) msg.obj;
				ShopFragment.parseGoods(fragment, msg.what);
				break;
			case 1:
				// parseGoodTypes runs before buildFilterLists. Both get only the fragment, so the
				// stored goodTypeResult is what links them.
				fragment.goodTypeResult = (Map<String, Object>) msg.obj;
				ShopFragment.parseGoodTypes(fragment);
				ShopFragment.buildFilterLists(fragment);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
