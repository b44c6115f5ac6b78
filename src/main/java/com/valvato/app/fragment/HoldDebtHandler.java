package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 104 and 105 carry list pages from HoldDebtLoadCallback, and 1 carries the result from
 * HoldDebtCancelCallback.
 */
final class HoldDebtHandler extends Handler {

	final HoldDebtFragment fragment;

	HoldDebtHandler(HoldDebtFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {

			// 刷新界面
			case 103:
				fragment.pullListView.onRefreshComplete();
				break;

			// 配置数据
			case 104:
			case 105:
				fragment.resultMap = (Map<String, Object>) msg.obj;

				// showDebts gets the code so it can tell a first-page load from a next page.
				HoldDebtFragment.showDebts(fragment, msg.what);
				break;

			case 1:
				fragment.cancelResult = (Map<String, Object>) msg.obj;

				HoldDebtFragment.showCancelResult(fragment);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
