/*
 * Receives the parsed responses posted by the verification-code callback (message 1) and by the
 * reset callback (message 2). It stores the map on activity.result and lets the activity process
 * it on the handler's thread.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 找回提现密码结果处理
 */
final class BackWithdrawalPasswordHandler extends Handler {

	final BackWithdrawalPasswordActivity activity;

	BackWithdrawalPasswordHandler(BackWithdrawalPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
			case 2:
				activity.result = (Map<String, Object>) msg.obj;
				BackWithdrawalPasswordActivity.handleResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
