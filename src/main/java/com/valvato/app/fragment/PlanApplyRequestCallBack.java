/*
 * Handles one plan-list request of MyPlanApplyFragment. action is the load code chosen by the
 * caller and is the message code on both paths, so the handler can tell a reload from a next page.
 * On success the body is decoded when AppConfig.responseEncrypted is set and parsed with fastjson.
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
 * 结果存入 responseMap，以加载类型（104/105）为消息码交给 handler
 */
final class PlanApplyRequestCallBack extends RequestCallBack<String> {

	final MyPlanApplyFragment fragment;

	private final int action;

	PlanApplyRequestCallBack(MyPlanApplyFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// On failure the code is sent with a null msg.obj, which PlanApplyHandler then writes into
		// responseMap.
		Message.obtain(fragment.handler, action).sendToTarget();
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				fragment.responseMap = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.responseMap = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.handler, action, fragment.responseMap).sendToTarget();
	}
}
