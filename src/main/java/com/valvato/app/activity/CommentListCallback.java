/*
 * Parses a comment list response for GoodDetailMoreActivity into commentResult. It posts the
 * result to the handler with the scroll direction given at construction as the message what, so
 * one class serves both loading directions. The failure callback is empty.
 */
package com.valvato.app.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valvato.app.config.AppConfig;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ResponseDecoder;

/**
 * Parses the response into activity.commentResult and posts it to the handler as scrollDirection.
 */
final class CommentListCallback extends RequestCallBack<String> {

	final GoodDetailMoreActivity activity;

	private final int scrollDirection;

	CommentListCallback(GoodDetailMoreActivity activity, int scrollDirection) {
		this.activity = activity;
		this.scrollDirection = scrollDirection;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// With responseEncrypted set the body is decoded first. Any error there is logged, and the
		// earlier commentResult is posted with the message.
		if (AppConfig.responseEncrypted) {
			try {
				activity.commentResult = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.commentResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, scrollDirection, activity.commentResult).sendToTarget();
	}
}
