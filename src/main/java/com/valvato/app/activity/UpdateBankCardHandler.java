/*
 * Dispatches the three bank-card replies by message code: 1 bank info, 2 area info, 3 submit
 * result. Each case stores the posted map on the activity and then calls the matching parse
 * method. Codes other than these are ignored.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 更换银行卡处理
 * 
 * 
 */
final class UpdateBankCardHandler extends Handler {

	final UpdateBankCardActivity activity;

	UpdateBankCardHandler(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				// The cast expects the Map that the callbacks parse with JSON. Any other type
				// throws ClassCastException, which the catch below logs.
				activity.bankInfo = (Map<String, Object>) msg.obj;
				activity.parseBankData();
				break;
			case 2:
				activity.areaInfo = (Map<String, Object>) msg.obj;
				activity.parseAreaData();
				break;
			case 3:
				activity.result = (Map<String, Object>) msg.obj;
				activity.parseResultData();
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
