/*
 * Receives MoreFragment's messages on the looper this handler was built on. Code 1 stores msg.obj
 * as logoutResult, which is null after a failed request, before handleLogoutResult runs; other
 * codes are ignored and exceptions are only logged.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * Applies the logout result to MoreFragment on the handler's thread.
 */
final class MoreHandler extends Handler {

	final MoreFragment fragment;

	MoreHandler(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// 注销结果
			case 1:
				fragment.logoutResult = (Map<String, Object>) msg.obj;
				MoreFragment.handleLogoutResult(fragment);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
