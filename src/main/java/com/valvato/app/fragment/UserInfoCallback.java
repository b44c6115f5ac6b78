/*
 * xUtils calls onSuccess with the reply body, which is decoded first when responses are encrypted
 * and then parsed with fastjson into WealthFragment.resultMap. That same map is then posted, so
 * updateUserInfo runs from the handler rather than inside this callback.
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
 * Parses the getMyInfo response and posts it as code 1 to WealthFragmentHandler.
 */
final class UserInfoCallback extends RequestCallBack<String> {

	final WealthFragment fragment;

	UserInfoCallback(WealthFragment fragment) {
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
		// A decode or parse error is logged, and resultMap keeps its earlier value, which is still
		// posted below.
		if (AppConfig.responseEncrypted) {
			try {
				fragment.resultMap = JSON.parseObject(ResponseDecoder
						.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			// A parse error on this branch is not caught, so nothing is posted.
			fragment.resultMap = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.handler, 1, fragment.resultMap).sendToTarget();
	}
}
