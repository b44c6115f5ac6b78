/*
 * Handles both pull gestures on RedemptionProjectFragment's list by reading and writing its
 * fields, with loadProjects sending each request. Every path without a request posts 103 to
 * uiHandler, which RedemptionProjectHandler turns into onRefreshComplete so the indicator does not
 * stay open.
 */
package com.valvato.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * Pull down reloads RedemptionProjectFragment's list (104); pull up loads the page after the last item (105).
 */
final class RedemptionProjectRefreshListener implements OnRefreshListener2<ListView> {

	final RedemptionProjectFragment fragment;

	RedemptionProjectRefreshListener(RedemptionProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			if (!StringUtils.isEmpty(fragment.lastRefreshTime)) {
				// Shows the time of the previous refresh, so it has to run before lastRefreshTime
				// is overwritten. On the first pull the field is empty and the label stays as it
				// is.
				fragment.refreshList.setLastUpdatedLabel("上次更新：" + fragment.lastRefreshTime);
			}
			fragment.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(fragment.context)) {
				ToastHelper.showToast(fragment.context, R.string.no_net);
				fragment.uiHandler.sendEmptyMessage(103);
			} else {
				fragment.loadProjects(104);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		try {
			// When hasMore is false, no page is left: the listener toasts load_over and closes the
			// indicator instead of requesting.
			if (fragment.hasMore) {
				if (!StringUtils.isNetworkAvailable(fragment.context)) {
					ToastHelper.showToast(fragment.context, R.string.no_net);
					fragment.uiHandler.sendEmptyMessage(103);
				} else {
					// 取到上次最后一个数据的ID
					if (fragment.projects.size() > 0) {
						// With 10 projects loaded this reads projects.get(9). If none are loaded,
						// lastId keeps its previous value.
						fragment.lastId = fragment.projects.get(fragment.projects.size() - 1).getId();
					}
					fragment.loadProjects(105);
				}
			} else {
				ToastHelper.showToast(fragment.context, R.string.load_over);
				fragment.uiHandler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
