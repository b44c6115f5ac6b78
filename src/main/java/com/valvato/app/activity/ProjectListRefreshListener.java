/*
 * Pull-to-refresh listener for the product list. Pulling down reloads through requestData(104);
 * pulling up, while hasMore is set, first records the id of the last loaded item in lastId and
 * then calls requestData(105). With no network or no more pages, it shows a toast and posts 103 so
 * the handler ends the refresh animation.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * Pull down reloads the product list (104); pull up loads the page after the last item (105).
 */
final class ProjectListRefreshListener implements OnRefreshListener2<ListView> {

	final ProjectActivity activity;

	ProjectListRefreshListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The label shows the previous pull time, so it is set before lastRefreshTime is
			// replaced with the current time.
			if (!StringUtils.isEmpty(activity.lastRefreshTime)) {
				activity.refreshListView.setLastUpdatedLabel("上次更新：" + activity.lastRefreshTime);
			}
			activity.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(activity.context)) {
				ToastHelper.showToast(activity.context, R.string.no_net);
				activity.handler.sendEmptyMessage(103);
			} else {
				activity.requestData(104);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		try {
			if (activity.hasMore) {
				if (!StringUtils.isNetworkAvailable(activity.context)) {
					ToastHelper.showToast(activity.context, R.string.no_net);
					activity.handler.sendEmptyMessage(103);
				} else {
					// 取到当前列表最后一个数据的ID
					if (activity.typeFilter == 4) {
						// When typeFilter is 4 the anchor is the last bid's id; 5 uses the last
						// debt's applyId, and any other value uses the last plan's id. An empty
						// list leaves lastId unchanged.
						if (activity.bidInfos.size() > 0) {
							activity.lastId = activity.bidInfos.get(activity.bidInfos.size() - 1).getId();
						}
					} else if (activity.typeFilter == 5) {
						if (activity.debtInfos.size() > 0) {
							activity.lastId = activity.debtInfos.get(activity.debtInfos.size() - 1).getApplyId();
						}
					} else if (activity.planInfos.size() > 0) {
						activity.lastId = activity.planInfos.get(activity.planInfos.size() - 1).getId();
					}
					activity.requestData(105);
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.load_over);
				activity.handler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
