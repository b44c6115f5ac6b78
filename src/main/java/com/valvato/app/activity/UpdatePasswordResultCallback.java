/*
 * Parses the response to the change-password request into a map on the activity and posts it as
 * message 100. UpdatePasswordHandler picks up that code and calls parseResultData.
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
 * 获得修改密码结果
 * 
 * 
 */
final class UpdatePasswordResultCallback extends RequestCallBack<String> {

	final UpdatePasswordActivity activity;

	UpdatePasswordResultCallback(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// In debugMode the body is first decoded by ResponseDecoder. Any exception is logged, and
		// resultMap keeps its previous contents.
		if (AppConfig.debugMode) {
			try {
				activity.resultMap = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.resultMap = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 100, activity.resultMap).sendToTarget();
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

}
