/*
 * Codes 1 and 2 match what ResetPasswordCallback and ResetWithdrawalPasswordCallback post. Both
 * take the same path: msg.obj becomes responseData and handleResetResult runs, with the code
 * itself not passed on.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 重置密码结果处理
 */
final class ResetPasswordHandler extends Handler {

	final ResetPasswordActivity activity;

	ResetPasswordHandler(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
			case 2:
				activity.responseData = (Map<String, Object>) msg.obj;
				ResetPasswordActivity.handleResetResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
