/*
 * Applies LastPlanInfoActivity's list answers on the main thread. The refresh listener sends 103
 * to end a pull without loading, and the request callback sends 104 or 105 with a page.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 103 停止刷新，104/105 列表数据
 */
final class LastPlanInfoHandler extends Handler {

	final LastPlanInfoActivity activity;

	LastPlanInfoHandler(LastPlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				activity.pullListView.onRefreshComplete();
				break;

			case 104:
			case 105:
				// msg.what is passed on, so handleLoadResult can tell a reload from an append.
				activity.result = (Map<String, Object>) msg.obj;
				LastPlanInfoActivity.handleLoadResult(activity, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
