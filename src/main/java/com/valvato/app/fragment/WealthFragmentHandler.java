/*
 * Takes the message whose what is 1, stores its obj map in the fragment's resultMap and runs
 * updateUserInfo. Other what values do nothing, and any throw is logged.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * Applies the loaded user info to WealthFragment on the handler's thread.
 */
final class WealthFragmentHandler extends Handler {

	final WealthFragment fragment;

	WealthFragmentHandler(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// 用户数据
			case 1:
				// The unchecked cast relies on UserInfoCallback putting a Map<String, Object> in
				// obj.
				fragment.resultMap = (Map<String, Object>) msg.obj;
				WealthFragment.updateUserInfo(fragment);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
