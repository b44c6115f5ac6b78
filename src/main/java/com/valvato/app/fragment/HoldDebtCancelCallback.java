/*
 * Turns the server's reply to a cancel request into a map for HoldDebtFragment. When
 * AppConfig.responseEncrypted is set, the body first goes through ResponseDecoder; otherwise it
 * goes straight to JSON.parseObject. The map is stored in fragment.cancelResult and also sent as
 * the message object, so the handler works with the same value.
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
 * Posts the cancel response as code 1, which HoldDebtHandler passes to showCancelResult.
 */
final class HoldDebtCancelCallback extends RequestCallBack<String> {

	final HoldDebtFragment fragment;

	HoldDebtCancelCallback(HoldDebtFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// A decode error posts a null cancelResult. Failures post nothing.
		if (AppConfig.responseEncrypted) {
			try {
				fragment.cancelResult = JSON.parseObject(ResponseDecoder
						.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
				fragment.cancelResult = null;
			}
		} else {
			fragment.cancelResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.handler, 1,
				fragment.cancelResult).sendToTarget();
	}
}
