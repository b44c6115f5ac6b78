/*
 * Handler for FeedbackActivity: message 1 copies msg.obj into result, then runs
 * processFeedbackResult. Exceptions are logged and other codes ignored.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 意见反馈结果处理
 */
final class FeedbackHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				// msg.obj is the parsed map or null after a failed request, and the cast to Map is
				// unchecked.
				activity.result = (Map<String, Object>) msg.obj;
				FeedbackActivity.processFeedbackResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
