/*
 * Parses the response to the bank-info request into a map on the bank-card activity and posts it
 * as message 1. UpdateBankCardHandler stores that map and calls parseBankData on the handler's
 * thread.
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
 * 获得银行信息
 * 
 * 
 */
final class UpdateBankCardBankInfoCallback extends RequestCallBack<String> {

	final UpdateBankCardActivity activity;

	UpdateBankCardBankInfoCallback(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// In debugMode the body runs through ResponseDecoder before parsing. If that throws, the
		// error is logged and bankInfo is left as it was.
		if (AppConfig.debugMode) {
			try {
				activity.bankInfo = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.bankInfo = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 1, activity.bankInfo).sendToTarget();
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

}
