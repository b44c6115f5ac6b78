/*
 * Parses a RecordRedemptionFragment list response with fastjson, decoding it first when
 * AppConfig.responseEncrypted is set, then posts the map to the fragment's handler. onFailure and
 * onLoading are empty, so a message is posted only after success.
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
 * messageType becomes msg.what, so it must be a code RecordRedemptionMessageHandler handles.
 */
final class RecordRedemptionRequestCallBack extends RequestCallBack<String> {

	final RecordRedemptionFragment fragment;
	private final int messageType;

	RecordRedemptionRequestCallBack(RecordRedemptionFragment fragment, int messageType) {
		this.fragment = fragment;
		this.messageType = messageType;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				// A decode or parse exception is logged and response keeps its previous value,
				// which is then what the message carries.
				fragment.response = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.response = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.handler, messageType, fragment.response).sendToTarget();
	}
}
