/*
 * Handles the exit request of HoldProjectFragment. On success the body is run through
 * ResponseDecoder only when AppConfig.responseEncrypted is set, parsed by fastjson into exitResult
 * and sent to the fragment's handler; a decode or parse error in that branch is logged, not
 * thrown.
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
 * Posts the exit answer as code 1 (EXIT), for HoldProjectHandler.
 */
final class ExitProjectCallback extends RequestCallBack<String> {

	final HoldProjectFragment fragment;

	ExitProjectCallback(HoldProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// msg.obj stays null here, which is how a failed request reaches the handler under the
		// same code as a parsed answer.
		Message.obtain(fragment.handler, HoldProjectFragment.EXIT).sendToTarget();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				fragment.exitResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			fragment.exitResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(fragment.handler, HoldProjectFragment.EXIT, fragment.exitResult).sendToTarget();
	}
}
