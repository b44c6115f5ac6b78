/*
 * Runs both pull gestures for RecordTransferFragment by working on its fields directly. Pull down
 * asks for code 104 and pull up for 105 through requestList. Any path that sends no request posts
 * 103, and RecordTransferMessageHandler then calls onRefreshComplete to close the indicator.
 */
package com.valvato.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * 下拉重新加载(104)，上拉加载下一页(105)
 */
final class RecordTransferRefreshListener implements OnRefreshListener2<ListView> {

	final RecordTransferFragment fragment;

	RecordTransferRefreshListener(RecordTransferFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			if (!StringUtils.isEmpty(fragment.lastRefreshTime)) {
				// Displays the previous refresh time, so it must precede the overwrite of
				// lastRefreshTime. It is skipped on the first pull, while that field is empty.
				fragment.pullListView.setLastUpdatedLabel("上次更新：" + fragment.lastRefreshTime);
			}
			fragment.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(fragment.context)) {
				ToastHelper.showToast(fragment.context, R.string.no_net);
				fragment.handler.sendEmptyMessage(103);
			} else {
				fragment.requestList(104);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		try {
			if (fragment.hasMore) {
				if (!StringUtils.isNetworkAvailable(fragment.context)) {
					ToastHelper.showToast(fragment.context, R.string.no_net);
					fragment.handler.sendEmptyMessage(103);
				} else {
					if (fragment.items.size() > 0) {
						// Sets the cursor for the next page from the last loaded record: with 8
						// records it is items.get(7).getId(). With none loaded, lastId stays as it
						// was.
						fragment.lastId = fragment.items.get(fragment.items.size() - 1).getId();
					}
					fragment.requestList(105);
				}
			} else {
				ToastHelper.showToast(fragment.context, R.string.load_over);
				fragment.handler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
