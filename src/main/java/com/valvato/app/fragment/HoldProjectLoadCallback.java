/*
 * Handles one page request for HoldProjectFragment's held projects: the body is decoded when
 * AppConfig.responseEncrypted is set, parsed with fastjson into projectResult and sent to the
 * fragment's handler. Both success and failure use the requestType given at construction as the
 * message code.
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
 * Posts a page of held projects with requestType (104 or 105) as msg.what, for HoldProjectHandler.
 */
final class HoldProjectLoadCallback extends RequestCallBack<String> {

	final HoldProjectFragment fragment;

	private final int requestType;

	HoldProjectLoadCallback(HoldProjectFragment fragment, int requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// With no object attached, the handler sees the load code with a null msg.obj instead of
		// getting no message at all.
		Message.obtain(fragment.handler, requestType).sendToTarget();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				fragment.projectResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.projectResult = JSON.parseObject(responseInfo.result);
		}
		// projectResult is also kept on the fragment, besides being sent as msg.obj.
		Message.obtain(fragment.handler, requestType, fragment.projectResult).sendToTarget();
	}
}
