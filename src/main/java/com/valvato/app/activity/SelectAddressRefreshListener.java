/*
 * Pages SelectAddressActivity's list from pull gestures. Pulling down reloads through
 * loadAddressList(104). Pulling up loads after lastId with 105 while hasMore is set; otherwise it
 * posts 103 to end the refresh.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

final class SelectAddressRefreshListener implements OnRefreshListener2<ListView> {

	final SelectAddressActivity activity;

	SelectAddressRefreshListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		// Shows the previous pull's time, if any, then records now for the next pull.
		if (!StringUtils.isEmpty(activity.lastRefreshTime)) {
			activity.refreshListView.setLastUpdatedLabel("上次更新：" + activity.lastRefreshTime);
		}
		activity.lastRefreshTime = StringUtils.formatDate(new Date());
		activity.loadAddressList(104);
	}

	@Override
	public final void onPullUpToRefresh() {
		if (activity.hasMore) {
			if (activity.addresses.size() > 0) {
				// The last loaded item's id becomes the paging cursor. With an empty list, the old
				// lastId is kept.
				activity.lastId = activity.addresses.get(activity.addresses.size() - 1).getId();
			}
			activity.loadAddressList(105);
		} else {
			ToastHelper.showToast(activity.context, R.string.load_over);
			// No request is sent, so 103 is what stops the pull indicator.
			activity.handler.sendEmptyMessage(103);
		}
	}
}
