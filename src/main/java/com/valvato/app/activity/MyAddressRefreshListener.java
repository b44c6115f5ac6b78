/*
 * Pull-to-refresh handler for MyAddressActivity's address list. Pulling down reloads with code
 * 104. Pulling up asks for more with code 105, using the last address id as the cursor. When there
 * is nothing more, it shows the load-over toast and posts 103 to activity.messageHandler.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

final class MyAddressRefreshListener implements OnRefreshListener2<ListView> {

	final MyAddressActivity activity;

	MyAddressRefreshListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		// The label is set before lastRefreshTime is replaced, so it shows the previous refresh.
		// No network check is made here before requesting.
		if (!StringUtils.isEmpty(activity.lastRefreshTime)) {
			activity.refreshListView.setLastUpdatedLabel("上次更新：" + activity.lastRefreshTime);
		}
		activity.lastRefreshTime = StringUtils.formatDate(new Date());
		activity.sendAddressRequest(104);
	}

	@Override
	public final void onPullUpToRefresh() {
		if (activity.hasMore) {
			// An empty list leaves lastAddressId unchanged.
			if (activity.addressItems.size() > 0) {
				activity.lastAddressId = activity.addressItems.get(activity.addressItems.size() - 1).getId();
			}
			activity.sendAddressRequest(105);
		} else {
			ToastHelper.showToast(activity.context, R.string.load_over);
			activity.messageHandler.sendEmptyMessage(103);
		}
	}
}
