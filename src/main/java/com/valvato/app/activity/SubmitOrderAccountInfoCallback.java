/*
 * Handles the account-info response for SubmitOrderActivity. SubmitOrderHandler's case 1 then
 * stores the map on the activity again and calls handleAccountInfo.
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
 * Parses the response into activity.accountInfoResponse and posts it to the handler as what 1.
 */
final class SubmitOrderAccountInfoCallback extends RequestCallBack<String> {

	final SubmitOrderActivity activity;

	SubmitOrderAccountInfoCallback(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failures post nothing, so handleAccountInfo never runs for a failed request.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// With AppConfig.responseEncrypted set, the body is decoded by ResponseDecoder first. A
		// failure is logged, and accountInfoResponse keeps its previous value, which is still
		// posted.
		if (AppConfig.responseEncrypted) {
			try {
				activity.accountInfoResponse = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.accountInfoResponse = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 1, activity.accountInfoResponse).sendToTarget();
	}
}
