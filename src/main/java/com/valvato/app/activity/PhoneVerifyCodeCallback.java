/*
 * Parses the verification-code response into FindPasswordActivity's response field and posts it as
 * what 1 to activity.handler for the UI thread. onLoading and onFailure are empty, so a failed
 * request posts nothing.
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
 * 获得手机验证码请求结果
 */
final class PhoneVerifyCodeCallback extends RequestCallBack<String> {

	final FindPasswordActivity activity;

	PhoneVerifyCodeCallback(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.debugMode) {
			// With AppConfig.debugMode set, the body goes through ResponseDecoder first. If that
			// throws, the error is logged and response keeps its previous value, which is still
			// posted.
			try {
				activity.response = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.response = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 1, activity.response).sendToTarget();
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

}
