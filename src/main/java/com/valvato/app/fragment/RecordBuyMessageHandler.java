/*
 * Receives the codes posted by RecordBuyRefreshListener and RecordBuyRequestCallBack and applies
 * them to RecordBuyFragment on the looper the handler was created on.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 103 结束刷新，104/105 处理交易记录结果
 */
final class RecordBuyMessageHandler extends Handler {

	final RecordBuyFragment fragment;

	RecordBuyMessageHandler(RecordBuyFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				fragment.pullListView.onRefreshComplete();
				break;
			case 104:
			case 105:
				// msg.obj is stored on the fragment before handleResponse runs with the code. An
				// obj that is not a Map fails the cast and is only logged.
				fragment.response = (Map<String, Object>) msg.obj;
				RecordBuyFragment.handleResponse(fragment, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
