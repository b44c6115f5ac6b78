/*
 * Receives the HTTP result of a RedemptionProjectFragment load and parses it with fastjson,
 * decoding it first when AppConfig.responseEncrypted is set. It then posts the map to uiHandler. A
 * failed request posts nothing.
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
 * Posts a page of redeemed projects with requestType (104 or 105) as msg.what, for RedemptionProjectHandler.
 */
final class RedemptionProjectLoadCallback extends RequestCallBack<String> {

	final RedemptionProjectFragment fragment;

	private final int requestType;

	RedemptionProjectLoadCallback(RedemptionProjectFragment fragment, int requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				// If decoding or parsing throws, the error is logged and resultMap is left
				// unchanged, so the message carries the previous map.
				fragment.resultMap = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.resultMap = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.uiHandler, requestType, fragment.resultMap).sendToTarget();
	}
}
