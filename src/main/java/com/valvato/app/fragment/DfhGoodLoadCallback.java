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
final class DfhGoodLoadCallback extends RequestCallBack<String> {

	final DfhGoodFragment fragment;

	/**
	 * requestType 加载类型
	 */
	private final int requestType;

	DfhGoodLoadCallback(DfhGoodFragment fragment, int requestType) {
		super();
		this.fragment = fragment;
		this.requestType = requestType;
	}

	/**
	 * A failed request posts requestType with no result, so the handler ends the refresh.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
		Message.obtain(fragment.handler, requestType).sendToTarget();
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// A body that fails to decode or parse is logged and posted as no result.
		if (AppConfig.responseEncrypted) {
			try {
				fragment.resultMap = JSON.parseObject(ResponseDecoder
						.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
				fragment.resultMap = null;
			}
		} else {
			try {
				fragment.resultMap = JSON.parseObject(responseInfo.result);
			} catch (Exception e) {
				ErrorLogger.log(e);
				fragment.resultMap = null;
			}
		}
		Message.obtain(fragment.handler, requestType, fragment.resultMap)
				.sendToTarget();
	}
}
