/*
 * Handler for FinancialManageActivity. Message 1 copies msg.obj, the map from the statistics
 * request, into result and then runs processFinancialCountResult.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 理财管理消息处理：1 理财统计结果
 */
final class FinancialManageHandler extends Handler {
	final FinancialManageActivity activity;

	FinancialManageHandler(FinancialManageActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		// Exceptions from processing are logged and swallowed, and codes other than 1 are ignored.
		try {
			switch (msg.what) {
			case 1:
				activity.result = (Map<String, Object>) msg.obj;
				FinancialManageActivity.processFinancialCountResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
