/*
 * Main-thread side of the investment requests. Each case calls a static method of
 * ProjectInvestmentActivity that reads the answer already stored on the activity, since msg.obj is
 * not handed on.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

/**
 * 1 carries the account answer, 2 the purchase answer.
 */
final class InvestHandler extends Handler {

	final ProjectInvestmentActivity activity;

	InvestHandler(ProjectInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				ProjectInvestmentActivity.handleAccountInfo(activity);
				break;
			case 2:
				ProjectInvestmentActivity.handleBuyResult(activity);
				break;
			}
		} catch (Exception e) {
			// Errors from either method are logged, and the screen is left as it was.
			ErrorLogger.log(e);
		}
	}
}
