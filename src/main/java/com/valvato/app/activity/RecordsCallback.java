/*
 * Parses a purchase-record response into ProjectDetailMoreActivity.response and posts it to the
 * activity's handler. The message code is the flag given at construction, so the handler can
 * distinguish the two load kinds.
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
 * Posts a page of purchase records with the request code (104 or 105) to RecordsHandler.
 */
final class RecordsCallback extends RequestCallBack<String> {

	final ProjectDetailMoreActivity activity;

	/**
	 * Passed through unchanged as the message code.
	 */
	private final int flag;

	RecordsCallback(ProjectDetailMoreActivity activity, int flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// If decoding or parsing throws, the error is logged and response keeps its previous
		// value, which is still posted.
		if (AppConfig.responseEncrypted) {
			try {
				activity.response = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.response = JSON.parseObject(responseInfo.result);
		}
		// The parsed map travels both in the shared field and as msg.obj; the handler overwrites
		// the field with obj.
		Message.obtain(activity.handler, flag, activity.response).sendToTarget();
	}
}
