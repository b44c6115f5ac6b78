/*
 * Returns the account-info response to OrderPayOnlineActivity, where PayHandler stores it and
 * calls handleAccountResult. Only onSuccess does any work; onFailure is empty, so a failed request
 * sends nothing.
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
 * Parses the response into activity.accountResult and posts it to the handler as what 1.
 */
final class OrderPayOnlineAccountInfoCallback extends RequestCallBack<String> {

	final OrderPayOnlineActivity activity;

	OrderPayOnlineAccountInfoCallback(OrderPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			// With AppConfig.responseEncrypted set, the body is decoded first. A throw there is
			// logged, and accountResult keeps its previous value, which is still sent.
			try {
				activity.accountResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.accountResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.payHandler, 1, activity.accountResult).sendToTarget();
	}
}
