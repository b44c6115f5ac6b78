/*
 * Routes MessageActivity's results by msg.what on the handler's thread. Each payload is stored on
 * an activity field before the matching static method runs, so those methods read the field rather
 * than the message. Unknown codes are ignored and any exception is logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 消息中心结果处理：103 结束刷新，104/105 消息列表，2 删除消息
 */
final class MessageHandler extends Handler {

	final MessageActivity activity;

	MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				activity.messagePullList.onRefreshComplete();
				break;
			case 104:
			case 105:
				activity.messagesResult = (Map<String, Object>) msg.obj;
				// msg.what is passed on so handleMessagesResult knows which request produced the
				// page: 104 for the first page, 105 for the next page.
				MessageActivity.handleMessagesResult(activity, msg.what);
				break;
			case 2:
				activity.deleteResult = (Map<String, Object>) msg.obj;
				MessageActivity.handleDeleteResult(activity);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
