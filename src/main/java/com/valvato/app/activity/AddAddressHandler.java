/*
 * Main-thread dispatcher for AddAddressActivity. Message 1 carries the province response and
 * message 2 the add-address response. Each map is stored on the activity before the matching
 * static handler runs.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class AddAddressHandler extends Handler {

	final AddAddressActivity activity;

	AddAddressHandler(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.resultMap = (Map<String, Object>) msg.obj;
				AddAddressActivity.handleAreaResult(activity);
				break;
			case 2:
				activity.addAddressResult = (Map<String, Object>) msg.obj;
				AddAddressActivity.handleAddResult(activity);
				break;
			}
		} catch (Exception e) {
			// Unknown codes are ignored. A failed cast or an error inside a handler is only
			// logged.
			ErrorLogger.log(e);
		}
	}
}
