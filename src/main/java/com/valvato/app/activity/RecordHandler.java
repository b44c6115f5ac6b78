/*
 * Dispatches PlanRecordActivity messages by code. 103 only ends the pull-to-refresh animation. 104
 * and 105 store the map from msg.obj and pass the code on to handleRecordsResult.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 103 停止刷新，104/105 列表数据
 */
final class RecordHandler extends Handler {

	final PlanRecordActivity activity;

	RecordHandler(PlanRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				activity.planRecordList.onRefreshComplete();
				break;

			case 104:
			case 105:
				// Unchecked cast: a non-map obj throws ClassCastException, which the catch logs. A
				// null obj passes through as null.
				activity.resultMap = (Map<String, Object>) msg.obj;
				PlanRecordActivity.handleRecordsResult(activity, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
