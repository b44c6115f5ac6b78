/*
 * Handles message 1 on the main thread by storing the response map in resultData and calling the
 * static handleAuthResult. Other codes are ignored, and exceptions go to ErrorLogger.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 实名认证结果处理
 */
final class RealnameHandler extends Handler {

	final RealnameAuthenticationActivity activity;

	RealnameHandler(RealnameAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.resultData = (Map<String, Object>) msg.obj;
				RealnameAuthenticationActivity.handleAuthResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
