/*
 * Drives paging of PlanRecordActivity's list from pull gestures. Pulling down reloads with code
 * 104. Pulling up fetches the next page with code 105, but only while hasMore is set. Every path
 * that sends no request posts 103, so RecordHandler ends the refresh indicator instead of leaving
 * the pull spinning.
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
final class RecordRefreshListener implements OnRefreshListener2<ListView> {

	final PlanRecordActivity activity;

	RecordRefreshListener(PlanRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The label shows the time of the previous pull; on the first pull the time is empty
			// and no label is set. lastRefreshTime is then overwritten with now, for the next
			// pull.
			if (!StringUtils.isEmpty(activity.lastRefreshTime)) {
				activity.planRecordList.setLastUpdatedLabel("上次更新：" + activity.lastRefreshTime);
			}
			activity.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(activity.context)) {
				ToastHelper.showToast(activity.context, R.string.no_net);
				// No request is sent here, so no callback will post a code; 103 is what ends the
				// pull.
				activity.handler.sendEmptyMessage(103);
				return;
			}
			activity.requestRecords(104);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		try {
			// When hasMore is false, no network check is made; the user only sees the end-of-list
			// toast.
			if (activity.hasMore) {
				if (!StringUtils.isNetworkAvailable(activity.context)) {
					ToastHelper.showToast(activity.context, R.string.no_net);
					activity.handler.sendEmptyMessage(103);
					return;
				}
				if (activity.planRecords.size() > 0) {
					// getF01 of the last loaded record becomes lastRecordId for the next page.
					// With an empty list, the previous lastRecordId is kept.
					activity.lastRecordId = activity.planRecords.get(activity.planRecords.size() - 1).getF01();
				}
				activity.requestRecords(105);
			} else {
				ToastHelper.showToast(activity.context, R.string.load_over);
				activity.handler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
