/*
 * Turns the HTTP result of a QgzGoodFragment request into a message on that fragment's handler,
 * using messageType as msg.what. When AppConfig.responseEncrypted is set, the body is decoded
 * first and then parsed with fastjson.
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

final class QgzGoodRequestCallBack extends RequestCallBack<String> {

	final QgzGoodFragment fragment;

	private final int messageType;

	QgzGoodRequestCallBack(QgzGoodFragment fragment, int messageType) {
		this.fragment = fragment;
		this.messageType = messageType;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// A failed request still posts messageType, with msg.obj null, so the handler hears back
		// either way.
		Message.obtain(fragment.handler, messageType).sendToTarget();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		if (AppConfig.responseEncrypted) {
			try {
				// A decode or parse error is logged and clears response, so the posted msg.obj is
				// null.
				fragment.response = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
				fragment.response = null;
			}
		} else {
			try {
				fragment.response = JSON.parseObject(responseInfo.result);
			} catch (Exception e) {
				ErrorLogger.log(e);
				fragment.response = null;
			}
		}
		Message.obtain(fragment.handler, messageType, fragment.response).sendToTarget();
	}
}
