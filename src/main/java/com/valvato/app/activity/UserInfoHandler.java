/*
 * For message 1 it stores msg.obj in the activity's resultMap and calls showLogoutResult; other
 * codes are ignored, and a failed cast or display error is logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 注销结果处理
 */
final class UserInfoHandler extends Handler {

	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.resultMap = (Map<String, Object>) msg.obj;
				activity.showLogoutResult();
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
