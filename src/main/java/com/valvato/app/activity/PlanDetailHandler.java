/*
 * Dispatches PlanDetailActivity's results by msg.what on the handler's thread. Each payload is
 * stored on an activity field before the static method that reads it runs. Unknown codes are
 * ignored and exceptions are logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 1 计划详情，103 停止刷新，104/105 加入记录
 */
final class PlanDetailHandler extends Handler {

	final PlanDetailActivity activity;

	PlanDetailHandler(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.detailResponse = (Map<String, Object>) msg.obj;
				PlanDetailActivity.showPlanDetail(activity);
				break;

			case 103:
				// 103 carries no payload; it only closes the record list's refresh indicator.
				activity.recordListView.onRefreshComplete();
				break;

			case 104:
			case 105:
				activity.recordResponse = (Map<String, Object>) msg.obj;
				// msg.what is passed on so showRecords knows which of the two record requests, 104
				// or 105, the data came from.
				PlanDetailActivity.showRecords(activity, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
