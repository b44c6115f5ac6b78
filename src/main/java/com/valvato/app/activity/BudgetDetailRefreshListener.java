/*
 * Connects the pull-to-refresh list to BudgetDetailActivity. Pulling down reloads the current
 * month with REQUEST_FRESH. Pulling up loads the next page with REQUEST_GET after the last loaded
 * item. Whenever no request is made, message 103 is sent so the handler ends the refresh
 * animation.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * 下拉刷新本月明细(104)，上拉加载下一页(105)
 */
final class BudgetDetailRefreshListener implements OnRefreshListener2<ListView> {
	final BudgetDetailActivity activity;

	BudgetDetailRefreshListener(BudgetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The label shows the previous refresh time before lastRefreshTime is overwritten with
			// now, so the first pull leaves the label unset.
			if (!StringUtils.isEmpty(activity.lastRefreshTime)) {
				activity.refreshListView.setLastUpdatedLabel("上次更新：" + activity.lastRefreshTime);
			}
			activity.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(activity.context)) {
				ToastHelper.showToast(activity.context, R.string.no_net);
				activity.handler.sendEmptyMessage(103);
			} else {
				activity.loading = true;
				activity.loadBudgetDetails(BudgetDetailActivity.REQUEST_FRESH);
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
					// lastId is taken from F01 of the last loaded item and used as the paging
					// cursor. With an empty list, the old lastId is kept.
					if (activity.budgetDetails.size() > 0) {
						activity.lastId = activity.budgetDetails.get(activity.budgetDetails.size() - 1).getF01();
					}
					activity.loading = true;
					activity.loadBudgetDetails(BudgetDetailActivity.REQUEST_GET);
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
