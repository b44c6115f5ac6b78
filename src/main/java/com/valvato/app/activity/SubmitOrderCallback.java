/*
 * Delivers the order-submission outcome to SubmitOrderHandler's case 6, which calls
 * handleSubmitOrderResult. Both success and failure reach that case.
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
 * Parses the response into activity.orderResponse and posts it to the handler as what 6.
 */
final class SubmitOrderCallback extends RequestCallBack<String> {

	final SubmitOrderActivity activity;

	SubmitOrderCallback(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// On failure the message carries no object, so the handler sets orderResponse to null
		// before handleSubmitOrderResult runs.
		Message.obtain(activity.handler, 6).sendToTarget();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// When responses are encrypted, ResponseDecoder.decode runs first; a decode or parse error
		// is logged and the earlier orderResponse is posted unchanged.
		if (AppConfig.responseEncrypted) {
			try {
				activity.orderResponse = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.orderResponse = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 6, activity.orderResponse).sendToTarget();
	}
}
