/*
 * Receives the xUtils HTTP answer for a debt transfer submission. It parses the answer with
 * fastjson into the activity's shared result field and hands it to the activity's handler as
 * message 1, which then processes the result on the handler's thread.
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
 * Stores the transfer answer in result and posts code 1 to DebtTransferHandler.
 */
final class DebtTransferCallback extends RequestCallBack<String> {

	final DebtTransferActivity activity;

	DebtTransferCallback(DebtTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// A failure clears result and posts the same code 1 with no object, so the processing step
		// sees a null result rather than an older answer.
		activity.result = null;
		Message.obtain(activity.handler, 1).sendToTarget();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// When responses are encrypted the body is decoded first. If decoding or parsing throws,
		// the error is logged, result keeps its earlier value, and that value is still posted.
		if (AppConfig.responseEncrypted) {
			try {
				activity.result = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.result = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 1, activity.result).sendToTarget();
	}
}
