/*
 * Routes SubmitOrderActivity's network results by message value: 1 for account info, 2 for the pay
 * result and 6 for the order result. Each case first stores msg.obj in the matching activity
 * field, then calls handleAccountInfo, handleBuyGoodsResult or handleSubmitOrderResult.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class SubmitOrderHandler extends Handler {

	final SubmitOrderActivity activity;

	SubmitOrderHandler(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Unknown message values are ignored, and an exception from a handle method is logged
		// instead of propagating.
		try {
			switch (msg.what) {
			case 1:
				activity.accountInfoResponse = (Map<String, Object>) msg.obj;
				SubmitOrderActivity.handleAccountInfo(activity);
				break;
			case 2:
				activity.payResponse = (Map<String, Object>) msg.obj;
				SubmitOrderActivity.handleBuyGoodsResult(activity);
				break;
			case 6:
				activity.orderResponse = (Map<String, Object>) msg.obj;
				SubmitOrderActivity.handleSubmitOrderResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
