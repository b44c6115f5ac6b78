/*
 * Drives MyPlanEndFragment's pull-to-refresh list. In both directions, when the network is down or
 * no more pages exist, a toast is shown and 103 goes to uiHandler to stop the spinner; otherwise
 * loadPlans starts a request whose answer returns under the same code.
 */
package com.valvato.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * 下拉重新加载（104），上拉从最后一条之后加载（105）
 */
final class PlanEndRefreshListener implements OnRefreshListener2<ListView> {

	final MyPlanEndFragment fragment;

	PlanEndRefreshListener(MyPlanEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The label shows the previous refresh time, and lastRefreshTime is replaced only
			// afterwards, so the first pull shows no label.
			if (!StringUtils.isEmpty(fragment.lastRefreshTime)) {
				fragment.refreshListView.setLastUpdatedLabel("上次更新：" + fragment.lastRefreshTime);
			}
			fragment.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(fragment.context)) {
				ToastHelper.showToast(fragment.context, R.string.no_net);
				fragment.uiHandler.sendEmptyMessage(103);
				return;
			}
			fragment.loadPlans(104);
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
					fragment.uiHandler.sendEmptyMessage(103);
					return;
				}
				// lastPlanId becomes the id of the last loaded plan, e.g. the fifth plan's id when
				// five are loaded; with planInfos empty the old value is kept.
				if (fragment.planInfos.size() > 0) {
					fragment.lastPlanId = fragment.planInfos.get(fragment.planInfos.size() - 1).getPlanId();
				}
				fragment.loadPlans(105);
			} else {
				// hasMore false: no request is made, and 103 still ends the pull gesture.
				ToastHelper.showToast(fragment.context, R.string.load_over);
				fragment.uiHandler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
