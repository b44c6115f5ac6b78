/*
 * Handles pull gestures on LastPlanInfoActivity's list. Pulling down reloads and pulling up pages
 * after the last plan; both check the network first, and both send 103 whenever a pull has to end
 * without a request.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * 下拉重新加载（104），上拉从最后一条之后加载（105）
 */
final class LastPlanInfoRefreshListener implements OnRefreshListener2<ListView> {

	final LastPlanInfoActivity activity;

	LastPlanInfoRefreshListener(LastPlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The label shows the time of the previous pull, because lastRefreshTime is read here
			// before it is overwritten below; the first pull leaves the label unchanged.
			if (!StringUtils.isEmpty(activity.lastRefreshTime)) {
				activity.pullListView.setLastUpdatedLabel("上次更新：" + activity.lastRefreshTime);
			}
			// This is updated even when the network check below fails, so a failed pull still
			// counts as the last refresh.
			activity.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(activity.context)) {
				ToastHelper.showToast(activity.context, R.string.no_net);
				// Without this message the pull header would keep spinning, since no request will
				// come back to end it.
				activity.handler.sendEmptyMessage(103);
				return;
			}
			activity.loadPlanInfos(104);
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
					return;
				}
				if (activity.planInfos.size() > 0) {
					// The planId of the last loaded plan is the paging cursor; an empty list keeps
					// the old lastPlanId.
					activity.lastPlanId = activity.planInfos.get(activity.planInfos.size() - 1).getPlanId();
				}
				activity.loadPlanInfos(105);
			} else {
				ToastHelper.showToast(activity.context, R.string.load_over);
				activity.handler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
