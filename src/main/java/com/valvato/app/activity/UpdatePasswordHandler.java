/*
 * Handles the reply to a password change. Message code 100 stores the posted map as resultMap and
 * calls parseResultData. Other codes are ignored, and exceptions are logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 修改密码结果处理
 * 
 * 
 */
final class UpdatePasswordHandler extends Handler {

	final UpdatePasswordActivity activity;

	UpdatePasswordHandler(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 100:
				activity.resultMap = (Map<String, Object>) msg.obj;
				activity.parseResultData();
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
