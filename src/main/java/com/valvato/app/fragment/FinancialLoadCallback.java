/*
 * Parses FinancialFragment's response into fragment.resultMap and posts it to the handler as code
 * 100, which FinancialHandler passes to showAdverts. An encrypted body is run through
 * ResponseDecoder first; if that decode or parse throws, the error is logged and resultMap keeps
 * whatever it held before, and that value is then posted. A failed request or a progress update
 * posts nothing.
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

final class FinancialLoadCallback extends RequestCallBack<String> {

	final FinancialFragment fragment;

	FinancialLoadCallback(FinancialFragment fragment) {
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
		if (AppConfig.responseEncrypted) {
			try {
				fragment.resultMap = JSON.parseObject(ResponseDecoder
						.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.resultMap = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.handler, 100,
				fragment.resultMap).sendToTarget();
	}
}
