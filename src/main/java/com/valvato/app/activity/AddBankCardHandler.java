/*
 * Main-thread dispatcher for AddBankCardActivity. Each network callback posts its parsed map here.
 * The handler stores the map on the activity and then calls the matching static handle method, so
 * results are always handled on this thread.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 添加银行卡消息处理：1 银行列表，2 地区列表，3 提交结果
 */
final class AddBankCardHandler extends Handler {
	final AddBankCardActivity activity;

	AddBankCardHandler(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.bankListResult = (Map<String, Object>) msg.obj;
				AddBankCardActivity.handleBankListResult(activity);
				break;
			case 2:
				activity.areaListResult = (Map<String, Object>) msg.obj;
				AddBankCardActivity.handleAreaListResult(activity);
				break;
			case 3:
				activity.submitResult = (Map<String, Object>) msg.obj;
				AddBankCardActivity.handleSubmitResult(activity);
				break;
			}
		} catch (Exception e) {
			// Unknown codes fall through without any action. A failed cast or an error in a handle
			// method is logged, and the message is dropped.
			ErrorLogger.log(e);
		}
	}
}
