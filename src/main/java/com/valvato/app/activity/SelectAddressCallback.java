/*
 * Parses an address-list response into SelectAddressActivity.responseData and posts it to the
 * activity's handler under the action code given at construction. With 104 or 105 the handler
 * forwards the code to handleAddressResult.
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
 * Parses the response into activity.responseData and posts it to the handler as actionType.
 */
final class SelectAddressCallback extends RequestCallBack<String> {

	final SelectAddressActivity activity;

	/**
	 * Used unchanged as the message code.
	 */
	private final int actionType;

	SelectAddressCallback(SelectAddressActivity activity, int actionType) {
		this.activity = activity;
		this.actionType = actionType;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// On a decode or parse error, the exception is logged and the previous responseData is
		// still posted.
		if (AppConfig.responseEncrypted) {
			try {
				activity.responseData = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.responseData = JSON.parseObject(responseInfo.result);
		}
		// The handler reassigns responseData from msg.obj before using it.
		Message.obtain(activity.handler, actionType, activity.responseData).sendToTarget();
	}
}
