/*
 * Parses the plan purchase response for PlanJoinActivity into buyPlanResult. It hands the result
 * to the activity's handler as message 2, so it is processed outside the network callback. The
 * progress and failure callbacks are empty.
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
 * 购买理财计划回调：结果存入 buyPlanResult，以消息 2 交给 JoinHandler
 */
final class BuyPlanCallback extends RequestCallBack<String> {

	final PlanJoinActivity activity;

	BuyPlanCallback(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// If responseEncrypted is set, decoding and parsing are wrapped so that a failure is only
		// logged, and buyPlanResult keeps and posts its previous value.
		if (AppConfig.responseEncrypted) {
			try {
				activity.buyPlanResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.buyPlanResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 2, activity.buyPlanResult).sendToTarget();
	}
}
