/*
 * Parses the string HTTP response into a JSON object and stores it on RechargeActivity.payInfo. It
 * then posts that object to the activity's payHandler with message code 12, so the result is
 * handled on the handler's thread after this callback returns.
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
 * 充值申请：结果存入 payInfo，以消息 12 交给 payHandler
 */
final class RechargeSubmitCallback extends RequestCallBack<String> {
	/**
	 * Shared target: the callback writes payInfo on this activity and reads payHandler from it.
	 */
	final RechargeActivity activity;

	RechargeSubmitCallback(RechargeActivity activity) {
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
		// When responses are flagged as encrypted, the body goes through ResponseDecoder before
		// parsing. If decoding or parsing throws, the error is logged and payInfo keeps its
		// earlier value, which is still posted below.
		if (AppConfig.responseEncrypted) {
			try {
				activity.payInfo = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.payInfo = JSON.parseObject(responseInfo.result);
		}
		// Message.obtain takes a pooled Message, and sendToTarget queues it on payHandler.
		Message.obtain(activity.payHandler, 12, activity.payInfo).sendToTarget();
	}
}
