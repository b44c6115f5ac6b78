/*
 * Delivers BindPhoneActivity's network results on the handler's thread. What code 1 stores msg.obj
 * as the send-code result and code 2 stores it as the bind result, and each is then passed to the
 * matching static method on the activity. Other codes are ignored, and any exception, such as
 * msg.obj not being a Map, goes to ErrorLogger.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class BindPhoneHandler extends Handler {
	final BindPhoneActivity activity;

	BindPhoneHandler(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			default:
				return;
			case 1:
				this.activity.sendCodeResult = ((Map) msg.obj);
				BindPhoneActivity.handleSendCodeResult(this.activity);
				return;
			case 2:
				this.activity.bindResult = ((Map) msg.obj);
				BindPhoneActivity.handleBindResult(this.activity);
				return;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
