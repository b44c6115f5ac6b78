/*
 * Receives the good-detail answer on the main thread. Message 1 stores its map and redraws the
 * page through showDetail; other codes are ignored, and exceptions are only logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class GoodDetailHandler extends Handler {

	final GoodDetailActivity activity;

	GoodDetailHandler(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				// This must be set first, because showDetail takes only the activity.
				activity.resultMap = (Map<String, Object>) msg.obj;
				GoodDetailActivity.showDetail(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
