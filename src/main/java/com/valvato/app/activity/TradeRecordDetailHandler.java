/*
 * Handler bound to the trade-record detail activity. Its message processing is wrapped so that any
 * exception goes to ErrorLogger instead of reaching the looper.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

/**
 * 交易详情消息处理 
 * 
 */
final class TradeRecordDetailHandler extends Handler {

	final TradeRecordDetailActivity activity;

	TradeRecordDetailHandler(TradeRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		try {
			int what = message.what;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
