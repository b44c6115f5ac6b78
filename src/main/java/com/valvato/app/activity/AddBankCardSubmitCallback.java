/*
 * HTTP callback for the add-bank-card submit. Unlike the list callbacks it also reports failures,
 * so each request ends with exactly one message 3 carrying either a parsed map or null.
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
 * Parses the submit response into submitResult and posts it to the activity's handler as message
 * 3.
 */
final class AddBankCardSubmitCallback extends RequestCallBack<String> {
	final AddBankCardActivity activity;

	AddBankCardSubmitCallback(AddBankCardActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failure posts code 3 with no result, which the handler shows as a failed request.
	 */
	@Override
	public final void onFailure(HttpException error,
			String msg) {
		// The message has no obj, so the handler stores null into submitResult before
		// handleSubmitResult runs.
		Message.obtain(this.activity.handler, 3).sendToTarget();
	}

	@Override
	public final void onLoading(long total, long current,
			boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// When AppConfig.encrypted is set, the body is decoded first. A decode or parse error is
		// logged, and no result is posted.
		if (AppConfig.encrypted) {
			try {
				this.activity.submitResult = JSON
						.parseObject(ResponseDecoder
								.decode(responseInfo.result));
			} catch (Exception e) {
				// Set to null on a decode error, so the handler receives null, just as after
				// onFailure, rather than a map from an earlier submit.
				this.activity.submitResult = null;
				ErrorLogger.log(e);
			}
		} else {
			this.activity.submitResult = JSON
					.parseObject(responseInfo.result);
		}
		Message.obtain(this.activity.handler, 3,
				this.activity.submitResult).sendToTarget();
	}
}
