/*
 * HTTP callback for MyAddressActivity's list requests. The caller chooses the message code through
 * type, so one class can deliver under any list code AddressHandler accepts, such as 104 or 105.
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
 * Parses the response into activity.listResult and posts it to the handler as type.
 */
final class AddressListCallback extends RequestCallBack<String> {

	final MyAddressActivity activity;

	/**
	 * Message code used when a response succeeds. It is fixed for each request when the callback
	 * is built.
	 */
	private final int type;

	AddressListCallback(MyAddressActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	/**
	 * A failure posts no message, so AddressHandler receives nothing for that request.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// The decoding path is chosen by AppConfig.responseEncrypted. A decode or parse error is
		// logged, and the earlier listResult is posted again.
		if (AppConfig.responseEncrypted) {
			try {
				activity.listResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.listResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.messageHandler, type, activity.listResult).sendToTarget();
	}
}
