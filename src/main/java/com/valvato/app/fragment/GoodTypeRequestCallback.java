/*
 * Handles ShopFragment's goods-type request on the HTTP library's callback. The body goes through
 * ResponseDecoder only when AppConfig.responseEncrypted is set, and a decode or parse error in
 * that branch is logged rather than thrown.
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
 * Parses the good types into fragment.goodTypeResult and posts it as what 1.
 */
final class GoodTypeRequestCallback extends RequestCallBack<String> {

	final ShopFragment fragment;

	GoodTypeRequestCallback(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				fragment.goodTypeResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.goodTypeResult = JSON.parseObject(responseInfo.result);
		}
		// Sending through uiHandler moves the result onto that handler's thread before the
		// fragment uses it.
		Message.obtain(fragment.uiHandler, 1, fragment.goodTypeResult).sendToTarget();
	}
}
