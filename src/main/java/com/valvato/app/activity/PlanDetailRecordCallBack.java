/*
 * Receives the join record response, parses it as JSON into recordResponse and posts a message to
 * the activity handler. The message code is the loadType given at construction, so one class
 * serves both reloading and loading more.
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
 * 加入记录请求回调：结果存入 recordResponse，以 loadType（104/105）为消息码
 */
final class PlanDetailRecordCallBack extends RequestCallBack<String> {

	final PlanDetailActivity activity;

	/**
	 * Echoed back as the message code; the refresh listener passes 104 for a reload and 105 for a
	 * further page.
	 */
	private final int loadType;

	PlanDetailRecordCallBack(PlanDetailActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// A failure posts the same code with no object, so the handler still receives the outcome
		// for that load type.
		Message.obtain(activity.handler, loadType).sendToTarget();
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// Encrypted bodies are decoded first. If decoding or parsing throws, the error is logged
		// and recordResponse keeps its previous value, which is still posted.
		if (AppConfig.responseEncrypted) {
			try {
				activity.recordResponse = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.recordResponse = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, loadType, activity.recordResponse).sendToTarget();
	}
}
