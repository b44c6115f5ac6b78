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
 * Parses one response and posts it to the fragment's handler, with requestType as msg.what.
 */
final class YfhGoodLoadCallback extends RequestCallBack<String> {

	final YfhGoodFragment fragment;

	/**
	 * requestType 加载类型
	 */
	private final int requestType;

	YfhGoodLoadCallback(YfhGoodFragment fragment, int requestType) {
		super();
		this.fragment = fragment;
		this.requestType = requestType;
	}

	/**
	 * A failed request posts no message to the handler.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {

	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// A decode error is only logged, and the earlier resultMap is posted unchanged. Parse
		// errors on the plain path are not caught here.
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
		Message.obtain(fragment.handler, requestType, fragment.resultMap)
				.sendToTarget();
	}
}
