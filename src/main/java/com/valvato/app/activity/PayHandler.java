/*
 * Routes OrderPayOnlineActivity's results on the handler's thread. What 1 is account info for
 * handleAccountResult, and what 2 is the purchase result for handlePurchaseResult. Each payload is
 * stored on the activity first, because those static methods take only the activity. Exceptions
 * are logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class PayHandler extends Handler {

	final OrderPayOnlineActivity activity;

	PayHandler(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.accountResult = (Map<String, Object>) msg.obj;
				OrderPayOnlineActivity.handleAccountResult(activity);
				break;
			case 2:
				activity.payResult = (Map<String, Object>) msg.obj;
				OrderPayOnlineActivity.handlePurchaseResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
