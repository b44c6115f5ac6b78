/*
 * An HTTP callback for one applied-project list request. It parses the body into the fragment's
 * shared resultMap and posts a message to the fragment's handler under the request type. Parsing
 * happens here and UI changes happen in the handler, and success and failure both post a message
 * so the refresh always ends.
 */
package com.valvato.app.fragment;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valvato.app.config.AppConfig;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ResponseDecoder;

/**
 * Posts a page of applied projects with requestType (104 or 105) as msg.what, for ApplyProjectHandler.
 */
final class ApplyProjectLoadCallback extends RequestCallBack<String> {

	final ApplyProjectFragment fragment;

	private final int requestType;

	ApplyProjectLoadCallback(ApplyProjectFragment fragment, int requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// A failure sends the same what with no obj, so the handler sees a null map.
		Message.obtain(fragment.handler, requestType).sendToTarget();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// When this flag is on and decoding or parsing throws, the error is just logged. The
		// message is still sent, carrying whatever resultMap held before.
		if (AppConfig.responseEncrypted) {
			try {
				fragment.resultMap = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.resultMap = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.handler, requestType, fragment.resultMap).sendToTarget();
	}
}
