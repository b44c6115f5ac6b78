/*
 * Main-thread dispatcher for GoodDetailMoreActivity's two lists: codes 103 to 105 serve the
 * buy-record list and 111 to 113 the comment list. 103 and 113 only end a pull; the other codes
 * carry a loaded page.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

final class GoodDetailMoreHandler extends Handler {

	final GoodDetailMoreActivity activity;

	GoodDetailMoreHandler(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				activity.recordPullList.onRefreshComplete();
				break;
			case 104:
			case 105:
				// Reload (104) and append (105) share one path; msg.what is passed on so
				// handleRecordResult can tell them apart.
				activity.recordResult = (Map<String, Object>) msg.obj;
				GoodDetailMoreActivity.handleRecordResult(activity, msg.what);
				break;
			case 113:
				activity.commentPullList.onRefreshComplete();
				break;
			case 111:
			case 112:
				activity.commentResult = (Map<String, Object>) msg.obj;
				GoodDetailMoreActivity.handleCommentResult(activity, msg.what);
				break;
			}
		} catch (Exception e) {
			// A failed cast or an error inside the result handlers is logged, and the message is
			// dropped.
			ErrorLogger.log(e);
		}
	}
}
