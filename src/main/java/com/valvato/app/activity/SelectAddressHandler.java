/*
 * Dispatches SelectAddressActivity messages. 103 only ends the refresh on refreshListView. 104 and
 * 105 store msg.obj as responseData and pass the code to handleAddressResult; other codes are
 * ignored.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class SelectAddressHandler extends Handler {

	final SelectAddressActivity activity;

	SelectAddressHandler(SelectAddressActivity activity) {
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
			case 105:
				// Unchecked cast: a non-map obj throws, and the catch logs it.
				activity.responseData = (Map<String, Object>) msg.obj;
				SelectAddressActivity.handleAddressResult(activity, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
