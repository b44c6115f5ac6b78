/*
 * Drives the pull gestures on DfhGoodFragment's list. Pulling down stamps lastRefreshTime and
 * calls loadData(104); pulling up, while hasMore is true, sets lastId from the last GoodInfo in
 * dataList and calls loadData(105). With no network, or with nothing more to load, a toast is
 * shown and an empty 103 message goes to fragment.handler instead of a request. Both methods read
 * and write fields that the fragment owns.
 */
package com.valvato.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

final class DfhGoodRefreshListener implements OnRefreshListener2<ListView> {

	final DfhGoodFragment fragment;

	DfhGoodRefreshListener(DfhGoodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The label shows the time stored by the previous pull, so it must be set before
			// lastRefreshTime is overwritten; on the first pull the time is empty and the label is
			// left alone.
			if (!StringUtils.isEmpty(fragment.lastRefreshTime)) {
				fragment.refreshListView.setLastUpdatedLabel("上次更新：" + fragment.lastRefreshTime);
			}
			// 加载最新数据
			fragment.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(fragment.context)) {
				ToastHelper.showToast(fragment.context, R.string.no_net);
				fragment.handler.sendEmptyMessage(103);
				return;
			}
			fragment.loadData(104);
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
					return;
				}

				// With an empty dataList, lastId keeps its previous value.
				if (fragment.dataList.size() > 0) {
					// 取到上次最后一个数据的ID
					fragment.lastId = ((GoodInfo) fragment.dataList
							.get(fragment.dataList.size() - 1)).getPagingId();
				}
				fragment.loadData(105);
			} else {
				ToastHelper.showToast(fragment.context, R.string.load_over);
				fragment.handler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
