/*
 * Follows the same pull handling as the debt list, applied to HoldProjectFragment's holdProjects,
 * hasMore, lastId and requestProjects. Each early exit (no network, or hasMore false on pull up)
 * sends an empty 103 to fragment.handler. HoldProjectHandler turns that into
 * pullListView.onRefreshComplete, so the pull indicator is dismissed even though no request is
 * made.
 */
package com.valvato.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * Pull down shows the prior lastRefreshTime and reloads holdProjects (104); pull up loads the page after the last item (105).
 */
final class HoldProjectRefreshListener implements OnRefreshListener2<ListView> {

	final HoldProjectFragment fragment;

	HoldProjectRefreshListener(HoldProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The prior time is shown before lastRefreshTime is set to now.
			if (!StringUtils.isEmpty(fragment.lastRefreshTime)) {
				fragment.pullListView.setLastUpdatedLabel("上次更新：" + fragment.lastRefreshTime);
			}
			// 加载最新数据
			fragment.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(fragment.context)) {
				ToastHelper.showToast(fragment.context, R.string.no_net);
				fragment.handler
						.sendEmptyMessage(103);
				return;
			}
			// 加载第一页数据
			fragment.requestProjects(104);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		try {
			if (fragment.hasMore) {
				// hasMore is tested before the network, so once there are no more pages the
				// load-over toast shows even when offline.
				if (!StringUtils.isNetworkAvailable(fragment.context)) {
					ToastHelper.showToast(fragment.context, R.string.no_net);
					fragment.handler
							.sendEmptyMessage(103);
					return;
				}

				// An empty holdProjects leaves lastId at its previous value, so the 105 request
				// then uses whatever was stored before.
				if (fragment.holdProjects.size() > 0) {
					// 取到上次最后一个数据的ID
					fragment.lastId = fragment.holdProjects.get(fragment.holdProjects
							.size() - 1).getId();
				}
				fragment.requestProjects(105);
			} else {
				// 所有数据加载完毕
				ToastHelper.showToast(fragment.context, R.string.load_over);
				fragment.handler
						.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
