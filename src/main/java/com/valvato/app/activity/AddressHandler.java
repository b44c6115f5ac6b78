/*
 * Main-thread dispatcher for MyAddressActivity. Code 103 ends the pull-to-refresh, codes 104 and
 * 105 deliver an address list, 2 a delete result and 3 a set-default result. Each map is stored on
 * the activity before its static handler runs.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class AddressHandler extends Handler {

	final MyAddressActivity activity;

	AddressHandler(MyAddressActivity activity) {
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
				activity.listResult = (Map<String, Object>) msg.obj;
				// The code is passed on, so the list handler knows which of the two list messages
				// arrived.
				MyAddressActivity.handleAddressListResult(activity, msg.what);
				break;
			case 2:
				activity.deleteResult = (Map<String, Object>) msg.obj;
				MyAddressActivity.handleDeleteResult(activity);
				break;
			case 3:
				activity.defaultResult = (Map<String, Object>) msg.obj;
				MyAddressActivity.handleSetDefaultResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
