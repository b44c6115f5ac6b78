/*
 * Turns message 1 into a call to DebtTransferActivity.processTransferResult, which is given only
 * the activity, so msg.obj is not read here.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

/**
 * 1 carries the transfer answer.
 */
final class DebtTransferHandler extends Handler {

	final DebtTransferActivity activity;

	DebtTransferHandler(DebtTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any exception from processing is logged and swallowed instead of propagating out of the
		// handler.
		try {
			if (msg.what == 1) {
				DebtTransferActivity.processTransferResult(activity);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
