/*
 * Handles only code 1. It stores the parsed registration map from msg.obj on RegisterActivity and
 * calls handleRegisterResult. Other codes are ignored, and any exception, including a bad cast, is
 * logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 注册结果处理
 */
final class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.registerResult = (Map<String, Object>) msg.obj;
				RegisterActivity.handleRegisterResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
