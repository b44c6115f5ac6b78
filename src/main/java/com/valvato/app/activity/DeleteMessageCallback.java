/*
 * HTTP callback for MessageActivity's delete request. The body is decoded when AppConfig.encrypted
 * is set, parsed by fastjson into deleteResult, and posted to messageHandler as message 2.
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
 * Parses the delete result and posts it as code 2 to MessageHandler.
 */
final class DeleteMessageCallback extends RequestCallBack<String> {

	final MessageActivity activity;

	DeleteMessageCallback(MessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failure posts nothing, so messageHandler is never reached for it.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	/**
	 * Upload and download progress is ignored.
	 */
	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// On a decode or parse exception the error is logged, deleteResult keeps its previous
		// value, and the message still goes out with that value.
		if (AppConfig.encrypted) {
			try {
				activity.deleteResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.deleteResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.messageHandler, 2, activity.deleteResult).sendToTarget();
	}
}
