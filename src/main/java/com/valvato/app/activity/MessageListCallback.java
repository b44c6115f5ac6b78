/*
 * Handles the response to one message-list request. The constructor keeps the code the request was
 * made with, and onSuccess parses the body into activity.messagesResult and sends it to
 * activity.messageHandler under that code. This lets MessageHandler treat first-page and next-page
 * results by one path. Loading and failure do nothing.
 */
package com.valvato.app.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valvato.app.config.AppConfig;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ResponseDecoder;

/**
 * Parses one page of messages and posts it with the request's action (104/105) as msg.what.
 */
final class MessageListCallback extends RequestCallBack<String> {

	final MessageActivity activity;

	private final int action;

	MessageListCallback(MessageActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.encrypted) {
			// With AppConfig.encrypted set, the body is decoded first. If that throws, the error
			// is logged and messagesResult keeps its previous value, which is still posted.
			try {
				activity.messagesResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.messagesResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.messageHandler, action, activity.messagesResult).sendToTarget();
	}
}
