/*
 * Handler for FindPasswordActivity. Messages 1 and 2 share one branch that stores msg.obj as the
 * response map and calls handleVerifyCodeResponse; other codes are ignored and exceptions logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 验证码请求结果处理
 */
final class FindPasswordHandler extends Handler {

	final FindPasswordActivity activity;

	FindPasswordHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
			case 2:
				// Both codes write the same response field, so a later message replaces the map of
				// an earlier one.
				activity.response = (Map<String, Object>) msg.obj;
				FindPasswordActivity.handleVerifyCodeResponse(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
