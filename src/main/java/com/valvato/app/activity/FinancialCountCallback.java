/*
 * HTTP callback for FinancialManageActivity's statistics request. The body is decoded when
 * responses are encrypted and parsed by fastjson, and the parsed map is what the handler then
 * processes.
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
 * 理财统计：结果存入 result，以消息 1 交给 handler
 */
final class FinancialCountCallback extends RequestCallBack<String> {
	final FinancialManageActivity activity;

	FinancialCountCallback(FinancialManageActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failure posts no message, so the handler is not called and result is unchanged.
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// If decoding or parsing throws, the error is logged, result keeps its previous value, and
		// that value is still posted.
		if (AppConfig.responseEncrypted) {
			try {
				activity.result = JSON.parseObject(ResponseDecoder.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			activity.result = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, 1, activity.result).sendToTarget();
	}
}
