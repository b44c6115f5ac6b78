/*
 * Handles the pull gestures on DfkGoodFragment's list. Pulling down stamps lastRefreshTime and
 * requests the first page with loadData(104). Pulling up, while hasMore is true, takes lastId from
 * the last GoodInfo in dataList and requests the next page with loadData(105). With no network, or
 * with nothing more to load, a toast is shown and an empty 103 is sent, which DfkGoodHandler turns
 * into onRefreshComplete so the pull indicator stops.
 */
package com.valvato.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

final class DfkGoodRefreshListener implements OnRefreshListener2<ListView> {

	final DfkGoodFragment fragment;

	DfkGoodRefreshListener(DfkGoodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			if (!StringUtils.isEmpty(fragment.lastRefreshTime)) {
				fragment.refreshListView.setLastUpdatedLabel("上次更新：" + fragment.lastRefreshTime);
			}
			// 加载最新数据
			fragment.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(fragment.context)) {
				ToastHelper.showToast(fragment.context, R.string.no_net);
				fragment.handler.sendEmptyMessage(103);
			} else {
				fragment.loadData(104);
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
					// An empty dataList leaves lastId unchanged from before.
					if (fragment.dataList.size() > 0) {
						// 取到上次最后一个数据的ID
						fragment.lastId = ((GoodInfo) fragment.dataList
								.get(fragment.dataList.size() - 1)).getPagingId();
					}
					fragment.loadData(105);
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
