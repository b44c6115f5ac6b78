/*
 * For message 1, stores the posted response map on the activity and calls handleSetPasswordResult.
 * Other message values are ignored, and any exception thrown while handling is logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 设置提现密码结果处理
 */
final class SetWithdrawalPasswordHandler extends Handler {

	final SetWithdrawalPasswordActivity activity;

	SetWithdrawalPasswordHandler(SetWithdrawalPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				// The unchecked cast expects msg.obj to be the map posted by
				// SetWithdrawalPasswordCallback.
				activity.responseData = (Map<String, Object>) msg.obj;
				SetWithdrawalPasswordActivity.handleSetPasswordResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
