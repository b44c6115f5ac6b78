/*
 * Handles QgzGoodFragment's messages on this handler's looper. 103 ends pullListView's refresh;
 * 104 or 105 store msg.obj in response, then handleResponse gets the code. Other codes are
 * ignored, and any exception, including a bad cast, is only logged.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class QgzGoodMessageHandler extends Handler {

	final QgzGoodFragment fragment;

	QgzGoodMessageHandler(QgzGoodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				fragment.pullListView.onRefreshComplete();
				break;
			case 104:
			case 105:
				fragment.response = (Map<String, Object>) msg.obj;
				QgzGoodFragment.handleResponse(fragment, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
