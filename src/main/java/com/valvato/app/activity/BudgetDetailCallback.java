/*
 * One class serves both budget-detail requests: the request type given at construction becomes the
 * message what, so BudgetDetailHandler can tell a refresh from a next-page load. The parsed map
 * goes to activity.result and also travels with the message. The failure and loading callbacks do
 * nothing.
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
 * 收支明细：结果存入 result，以请求类型(104/105)为消息交给 handler
 */
final class BudgetDetailCallback extends RequestCallBack<String> {
	final BudgetDetailActivity activity;
	private final int type;

	BudgetDetailCallback(BudgetDetailActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// This callback checks responseEncrypted rather than debugMode. A decode or parse error is
		// logged and the previous result is posted.
		if (AppConfig.responseEncrypted) {
			try {
				activity.result = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.result = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, type, activity.result).sendToTarget();
	}
}
