/*
 * Carries the answer to MessageDetailActivity's status update back to the UI thread. onSuccess
 * parses the body into activity.resultMap and posts it to activity.messageHandler. onLoading and
 * onFailure are empty, so a failed request posts nothing.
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
 * Parses the update-status result and posts it as code 1 to MessageDetailHandler.
 */
final class MessageStatusCallback extends RequestCallBack<String> {

	final MessageDetailActivity activity;

	MessageStatusCallback(MessageDetailActivity activity) {
		this.activity = activity;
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
			// With AppConfig.encrypted set, the body is decoded first. A throw there is logged,
			// and resultMap keeps its old value, which is still posted.
			try {
				activity.resultMap = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.resultMap = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.messageHandler, 1, activity.resultMap).sendToTarget();
	}
}
