/*
 * Parses the records response into PlanRecordActivity.resultMap and posts it to the activity's
 * handler under the load type given at construction. This lets the handler tell a reload (104)
 * from a load-more (105). On failure it still posts the same code, but with no object.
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
 * 结果存入 resultMap，以加载类型（104/105）为消息码交给 handler
 */
final class RecordListCallback extends RequestCallBack<String> {

	final PlanRecordActivity activity;

	/**
	 * Used unchanged as the message code on both success and failure.
	 */
	private final int action;

	RecordListCallback(PlanRecordActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// The message has no obj, so RecordHandler sets resultMap to null before calling
		// handleRecordsResult with this code.
		Message.obtain(activity.handler, action).sendToTarget();
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// On a decode or parse error, the exception is logged and resultMap keeps its previous
		// content, which is still posted below.
		if (AppConfig.responseEncrypted) {
			try {
				activity.resultMap = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.resultMap = JSON.parseObject(responseInfo.result);
		}
		// Queued rather than called directly, so handling runs on the handler's Looper after this
		// returns.
		Message.obtain(activity.handler, action, activity.resultMap).sendToTarget();
	}
}
