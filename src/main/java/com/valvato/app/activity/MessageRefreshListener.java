/*
 * Drives MessageActivity's pull-to-refresh list. Pulling down reloads the first page with code
 * 104. While activity.hasMoreMessages is true, pulling up loads the next page with code 105, using
 * the last loaded message's id as the cursor. Whenever no request is sent, it posts 103 so that
 * MessageHandler closes the list's refresh indicator.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * lastRefreshTime holds the time of the last refresh, and messages is the paged list.
 */
final class MessageRefreshListener implements OnRefreshListener2<ListView> {

	final MessageActivity activity;

	MessageRefreshListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The label shows the previous refresh time, so it is set before lastRefreshTime is
			// overwritten. On the first pull the field is empty and the label is left alone.
			if (!StringUtils.isEmpty(activity.lastRefreshTime)) {
				activity.messagePullList.setLastUpdatedLabel("上次更新：" + activity.lastRefreshTime);
			}
			activity.lastRefreshTime = StringUtils.formatDate(new Date());
			// The time is recorded even when there is no network and no request is made.
			if (!StringUtils.isNetworkAvailable(activity.context)) {
				ToastHelper.showToast(activity.context, R.string.no_net);
				activity.messageHandler.sendEmptyMessage(103);
				return;
			}
			// 加载第一页数据
			activity.requestMessages(104);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		try {
			if (activity.hasMoreMessages) {
				if (!StringUtils.isNetworkAvailable(activity.context)) {
					ToastHelper.showToast(activity.context, R.string.no_net);
					activity.messageHandler.sendEmptyMessage(103);
					return;
				}
				// 取到上次最后一条消息的ID
				if (activity.messages.size() > 0) {
					activity.lastMessageId = activity.messages.get(activity.messages.size() - 1).getId();
				}
				activity.requestMessages(105);
			} else {
				// 所有数据加载完毕
				ToastHelper.showToast(activity.context, R.string.load_over);
				activity.messageHandler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
