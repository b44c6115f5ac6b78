/*
 * Dispatches ProjectDetailMoreActivity messages on its Looper. 103 only calls onRefreshComplete on
 * recordListView. 104 and 105 store msg.obj as response, then hand the code to
 * handleRecordsResult.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 103 stops the refresh; 104 and 105 carry a page of purchase records.
 */
final class RecordsHandler extends Handler {

	final ProjectDetailMoreActivity activity;

	RecordsHandler(ProjectDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				activity.recordListView.onRefreshComplete();
				break;
			case 104:
			case 105:
				// Unchecked cast: a non-map obj throws, and the catch below logs it.
				activity.response = (Map<String, Object>) msg.obj;
				ProjectDetailMoreActivity.handleRecordsResult(activity, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
