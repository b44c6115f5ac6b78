/*
 * Receives a buy-record page for GoodDetailMoreActivity. It decodes the body when AppConfig says
 * answers are encrypted, parses the JSON into recordResult, and posts it under the code given at
 * construction, so the handler knows whether to replace or append.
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
 * Parses the response into activity.recordResult and posts it to the handler as pullDirection.
 */
final class GoodDetailMoreRecordListCallback extends RequestCallBack<String> {

	final GoodDetailMoreActivity activity;

	/**
	 * 104 for a reload or 105 for an append, as chosen by GoodDetailMoreRecordRefreshListener.
	 */
	private final int pullDirection;

	GoodDetailMoreRecordListCallback(GoodDetailMoreActivity activity, int pullDirection) {
		this.activity = activity;
		this.pullDirection = pullDirection;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				activity.recordResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				// On a decode or parse error, recordResult keeps its previous value, and the line
				// below still posts that value.
				ErrorLogger.log(e);
			}
		} else {
			activity.recordResult = JSON.parseObject(responseInfo.result);
		}
		// Message.obtain takes a message from the pool, and sendToTarget delivers it on the
		// handler's looper thread.
		Message.obtain(activity.handler, pullDirection, activity.recordResult).sendToTarget();
	}
}
