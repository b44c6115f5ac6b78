/*
 * Handles one plan-list request of MyPlanEndFragment. action is the caller's load code and is the
 * message code on both paths, so uiHandler can tell a reload from a next page. On success the body
 * is decoded when AppConfig.responseEncrypted is set and parsed with fastjson.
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
 * 结果存入 responseData，以加载类型（104/105）为消息码交给 uiHandler
 */
final class PlanEndRequestCallBack extends RequestCallBack<String> {

	final MyPlanEndFragment fragment;

	private final int action;

	PlanEndRequestCallBack(MyPlanEndFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// On failure the code is sent with a null msg.obj, which PlanEndHandler then writes into
		// responseData.
		Message.obtain(fragment.uiHandler, action).sendToTarget();
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				fragment.responseData = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.responseData = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.uiHandler, action, fragment.responseData).sendToTarget();
	}
}
