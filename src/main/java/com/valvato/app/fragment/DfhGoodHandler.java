/*
 * Runs on the looper this handler was created with and routes DfhGoodFragment's message codes: 103
 * ends the pull-to-refresh animation of refreshListView, and 104 or 105 store msg.obj in resultMap
 * before handleResult is called. Unknown codes fall through the switch and are ignored.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * Applies loaded results to DfhGoodFragment on the handler's thread.
 */
final class DfhGoodHandler extends Handler {

	final DfhGoodFragment fragment;

	DfhGoodHandler(DfhGoodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {

			case 103:
				fragment.refreshListView.onRefreshComplete();
				break;

			// 商品数据
			case 104:
			case 105:
				// resultMap is set on the fragment first because handleResult receives only the
				// fragment and the code; a null msg.obj is stored as null.
				fragment.resultMap = (Map<String, Object>) msg.obj;

				if (null != fragment.resultMap) {
					String result = "result" + fragment.resultMap.toString();
				}

				// handleResult gets the code so it can tell a first-page load (104) from a next page
				// (105).
				DfhGoodFragment.handleResult(fragment, msg.what);
				break;
			}
		} catch (Exception e) {
			// Any failure here, including a bad cast of msg.obj, is only logged.
			ErrorLogger.log(e);
		}
	}
}
