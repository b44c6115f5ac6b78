/*
 * On message 1 it calls ProjectDetailActivity.bindInfo to fill the detail screen. Other message
 * values are ignored, and exceptions from binding are logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

/**
 * Shows the detail posted by DetailRequestCallBack.
 */
final class UiHandler extends Handler {

	final ProjectDetailActivity activity;

	UiHandler(ProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				ProjectDetailActivity.bindInfo(activity);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
