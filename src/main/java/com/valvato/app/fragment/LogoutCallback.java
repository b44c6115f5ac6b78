/*
 * Receives MoreFragment's logout response and delivers it through the fragment's handler as code 1
 * on both paths, so MoreHandler can pass it to MoreFragment.handleLogoutResult on that handler's
 * thread. On success the body is decoded when AppConfig.responseEncrypted is set and parsed with
 * fastjson.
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
 * Posts the logout result as code 1 to MoreHandler. A failure posts null, so the fragment allows
 * another attempt.
 */
final class LogoutCallback extends RequestCallBack<String> {

	final MoreFragment fragment;

	LogoutCallback(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// logoutResult is cleared first so that a result from an earlier attempt is not sent with
		// this failure.
		fragment.logoutResult = null;
		Message.obtain(fragment.handler, 1, fragment.logoutResult).sendToTarget();
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				fragment.logoutResult = JSON.parseObject(ResponseDecoder
						.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.logoutResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.handler, 1, fragment.logoutResult).sendToTarget();
	}
}
