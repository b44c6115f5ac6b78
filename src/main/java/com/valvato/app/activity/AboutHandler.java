/*
 * Handler bound to an AboutActivity that reads each incoming message's what code inside a try
 * block, passing any exception to ErrorLogger.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

final class AboutHandler extends Handler {
	final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			int what = msg.what;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
