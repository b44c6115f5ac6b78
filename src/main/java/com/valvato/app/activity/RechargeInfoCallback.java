/*
 * Network callback for the recharge information request. On success it parses the body into
 * rechargeInfo and posts it to payHandler as message 11; failure and progress callbacks do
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
 * 充值信息：结果存入 rechargeInfo，以消息 11 交给 payHandler
 */
final class RechargeInfoCallback extends RequestCallBack<String> {
	final RechargeActivity activity;

	RechargeInfoCallback(RechargeActivity activity) {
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
		// Encrypted bodies are decoded before parsing. If either step throws, the error is logged
		// and the previous rechargeInfo is still posted.
		if (AppConfig.responseEncrypted) {
			try {
				activity.rechargeInfo = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.rechargeInfo = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.payHandler, 11, activity.rechargeInfo).sendToTarget();
	}
}
