/*
 * The same callback serves the province, city and county requests, because the activity sends all
 * of them as request 2 with a different levelType. The handler assigns msg.obj to areaListResult
 * again before handleAreaListResult reads it, so the field and the message always agree.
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
 * Parses the area list response into areaListResult and posts it to the activity's handler as
 * message 2.
 */
final class AddBankCardAreaListCallback extends RequestCallBack<String> {
	final AddBankCardActivity activity;

	AddBankCardAreaListCallback(AddBankCardActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failures post nothing, so the handler never learns of them.
	 */
	@Override
	public final void onFailure(HttpException error,
			String msg) {
	}

	@Override
	public final void onLoading(long total, long current,
			boolean isUploading) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// When AppConfig.encrypted is set, the body is decoded first. A decode or parse error is
		// logged, and the earlier areaListResult is posted unchanged.
		if (AppConfig.encrypted) {
			try {
				// This writes into the activity field from the callback itself. If the body cannot
				// be decoded, the field keeps whatever the previous area request left in it.
				this.activity.areaListResult = JSON.parseObject(ResponseDecoder
						.decode(responseInfo.result));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			this.activity.areaListResult = JSON
					.parseObject(responseInfo.result);
		}
		// This posts the field's current value, so after a failed decode the handler receives null
		// or an earlier level's list.
		Message.obtain(this.activity.handler, 2,
				this.activity.areaListResult).sendToTarget();
	}
}
