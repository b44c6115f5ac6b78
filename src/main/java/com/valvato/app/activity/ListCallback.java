/*
 * Receives one page of ProjectActivity's product list. The body is decoded when
 * AppConfig.responseEncrypted is true, parsed with fastjson into listResult, and handed to the
 * activity's handler.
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
 * Parses a product list page and posts it with the request code (104 or 105) to ProjectListHandler.
 */
final class ListCallback extends RequestCallBack<String> {

	final ProjectActivity activity;

	/**
	 * The request code comes back as msg.what, so the handler knows whether this page replaces the
	 * list or extends it.
	 */
	private final int action;

	ListCallback(ProjectActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				activity.listResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				// On an error here, listResult keeps its previous value, and that earlier page is
				// posted again.
				ErrorLogger.log(e);
			}
		} else {
			activity.listResult = JSON.parseObject(responseInfo.result);
		}
		// Posting moves the result to the handler's thread; this callback never touches the UI
		// itself.
		Message.obtain(activity.handler, action, activity.listResult).sendToTarget();
	}
}
