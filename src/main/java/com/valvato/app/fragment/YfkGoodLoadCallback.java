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
 * requestType becomes msg.what, so it must be a code YfkGoodHandler handles.
 */
final class YfkGoodLoadCallback extends RequestCallBack<String> {

	final YfkGoodFragment fragment;

	/**
	 * requestType 加载类型
	 */
	private final int requestType;

	YfkGoodLoadCallback(YfkGoodFragment fragment, int requestType) {
		super();
		this.fragment = fragment;
		this.requestType = requestType;
	}

	/**
	 * Failures post no message.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// On a decode error the earlier resultMap is posted again. Errors on the plain path are
		// not caught here.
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
