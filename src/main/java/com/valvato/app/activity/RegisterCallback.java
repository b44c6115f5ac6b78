/*
 * Parses the registration response into RegisterActivity.registerResult and posts it to the
 * activity's handler with code 1, the only code RegisterHandler acts on.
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
 * 获得注册结果
 */
final class RegisterCallback extends RequestCallBack<String> {

	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// When AppConfig.debugMode is true, the body passes through ResponseDecoder.decode before
		// parsing. A failure is logged, and registerResult keeps its earlier value, which is still
		// posted.
		if (AppConfig.debugMode) {
			try {
				activity.registerResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.registerResult = JSON.parseObject(responseInfo.result);
		}
		// The handler reassigns registerResult from msg.obj, so both hold the same map.
		Message.obtain(activity.handler, 1, activity.registerResult).sendToTarget();
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

}
