/*
 * Handles the pull gestures on HoldDebtFragment's list. Pulling down shows the previous refresh
 * time, records the new one and calls requestDebts(104). Pulling up, while hasMore holds, sets
 * lastId to the id of the last entry in debts and calls requestDebts(105). With no network, or
 * when hasMore is false, a toast is shown and an empty 103 is sent, which HoldDebtHandler turns
 * into onRefreshComplete so the pull indicator stops. Exceptions are only printed.
 */
package com.valvato.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

final class HoldDebtRefreshListener implements OnRefreshListener2<ListView> {

	final HoldDebtFragment fragment;

	HoldDebtRefreshListener(HoldDebtFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			if (!StringUtils.isEmpty(fragment.lastRefreshTime)) {
				fragment.pullListView.setLastUpdatedLabel("上次更新：" + fragment.lastRefreshTime);
			}
			// 加载最新数据
			fragment.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(fragment.context)) {
				ToastHelper.showToast(fragment.context, R.string.no_net);
				fragment.handler.sendEmptyMessage(103);
			} else {
				// 加载第一页数据
				fragment.requestDebts(104);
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
					// With an empty debts list, lastId keeps its previous value.
					if (fragment.debts.size() > 0) {
						// 取到上次最后一个数据的ID
						fragment.lastId = fragment.debts
								.get(fragment.debts.size() - 1).getId();
					}
					fragment.requestDebts(105);
				}
			} else {
				// 所有数据加载完毕
				ToastHelper.showToast(fragment.context, R.string.load_over);
				fragment.handler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
