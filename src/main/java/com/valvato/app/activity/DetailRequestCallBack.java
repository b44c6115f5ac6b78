/*
 * HTTP callback for ProjectDetailActivity's detail request. It decodes the body when responses are
 * encrypted, parses it with fastjson, stores the map on the activity and sends it to uiHandler as
 * message 1.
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
 * Stores the detail answer in detailInfo and posts code 1 to UiHandler.
 */
final class DetailRequestCallBack extends RequestCallBack<String> {

	final ProjectDetailActivity activity;

	DetailRequestCallBack(ProjectDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failure posts no message, so uiHandler gets nothing and detailInfo is left unchanged.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// If decoding or parsing throws, the error is logged and the earlier detailInfo value is
		// posted instead.
		if (AppConfig.responseEncrypted) {
			try {
				activity.detailInfo = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.detailInfo = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.uiHandler, 1, activity.detailInfo).sendToTarget();
	}
}
