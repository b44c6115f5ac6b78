/*
 * Parses the real-name authentication response into resultData and posts it to the activity's
 * handler as message 1. Failure and progress callbacks do nothing.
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
 * 获得实名认证结果
 */
final class RealnameAuthCallback extends RequestCallBack<String> {

	final RealnameAuthenticationActivity activity;

	RealnameAuthCallback(RealnameAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// AppConfig.debugMode decides whether the body is decoded before parsing. A decode or
		// parse failure is logged, and the earlier resultData is posted unchanged.
		if (AppConfig.debugMode) {
			try {
				activity.resultData = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.resultData = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 1, activity.resultData).sendToTarget();
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

}
