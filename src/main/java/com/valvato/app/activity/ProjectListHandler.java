/*
 * Main-thread handler for the product list. It stores each response object on ProjectActivity
 * before calling the matching handle method, and 103 only ends the refresh animation.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 103 stops the refresh, 104 and 105 carry list pages, and 1 carries the debt purchase result.
 */
final class ProjectListHandler extends Handler {

	final ProjectActivity activity;

	ProjectListHandler(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				activity.refreshListView.onRefreshComplete();
				break;
			case 104:
			// Both list codes share one path and pass msg.what on to handleListResult.
			case 105:
				// This is an unchecked cast; a null obj is stored as null, and a wrong type is
				// caught and logged below.
				activity.listResult = (Map<String, Object>) msg.obj;
				activity.handleListResult(msg.what);
				break;
			case 1:
				activity.buyResult = (Map<String, Object>) msg.obj;
				activity.handleBuyResult();
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
