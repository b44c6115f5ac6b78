/*
 * Dispatches budget-detail messages on the handler's thread. Message 103, which the refresh
 * listener sends when it makes no request, only ends the pull-to-refresh animation. The two
 * request codes store the posted map and pass the code on, so the activity knows whether it
 * refreshed or paged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 收支明细消息处理：103 结束刷新，104/105 处理列表结果
 */
final class BudgetDetailHandler extends Handler {
	final BudgetDetailActivity activity;

	BudgetDetailHandler(BudgetDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				activity.refreshListView.onRefreshComplete();
				break;
			case BudgetDetailActivity.REQUEST_FRESH:
			case BudgetDetailActivity.REQUEST_GET:
				activity.result = (Map<String, Object>) msg.obj;
				BudgetDetailActivity.processBudgetDetailResult(activity, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
