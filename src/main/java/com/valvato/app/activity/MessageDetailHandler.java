/*
 * Delivers the update-status result to MessageDetailActivity on the handler's thread. What 1
 * stores msg.obj as activity.resultMap and calls handleUpdateStatusResult. Other codes are
 * ignored, and exceptions, including a failed cast, are logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 更新消息状态结果处理
 */
final class MessageDetailHandler extends Handler {

	final MessageDetailActivity activity;

	MessageDetailHandler(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.resultMap = (Map<String, Object>) msg.obj;
				MessageDetailActivity.handleUpdateStatusResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
