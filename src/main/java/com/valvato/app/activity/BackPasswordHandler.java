/*
 * Main-thread dispatcher for BackPasswordActivity. Code 1 stores the verification-code map on the
 * activity before handleVerifyCodeResult reads it. Other codes are ignored, and errors are only
 * logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 验证码请求结果处理
 */
final class BackPasswordHandler extends Handler {

	final BackPasswordActivity activity;

	BackPasswordHandler(BackPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.result = (Map<String, Object>) msg.obj;
				BackPasswordActivity.handleVerifyCodeResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
