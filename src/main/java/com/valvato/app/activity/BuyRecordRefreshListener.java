/*
 * Handles pulls on the purchase record list of ProjectDetailMoreActivity. Pulling down asks
 * loadRecords for code 104, and pulling up asks for 105 after the id of the last loaded record.
 * With no network, or with nothing more to load, it shows a toast and sends message 103 so the
 * refresh animation ends.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

/**
 * Pull down reloads the purchase records (104); pull up loads the page after the last one (105).
 */
final class BuyRecordRefreshListener implements OnRefreshListener2<ListView> {

	final ProjectDetailMoreActivity activity;

	BuyRecordRefreshListener(ProjectDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			// The label is set from the old lastRefreshTime before that value is replaced, so it
			// shows the previous pull's time and is left unchanged on the first pull.
			if (!StringUtils.isEmpty(activity.lastRefreshTime)) {
				activity.recordListView.setLastUpdatedLabel("上次更新：" + activity.lastRefreshTime);
			}
			activity.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(activity.context)) {
				ToastHelper.showToast(activity.context, R.string.no_net);
				activity.handler.sendEmptyMessage(103);
			} else {
				activity.loadRecords(104);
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
					// With no records loaded, the previous lastId is kept as the cursor.
					if (activity.records.size() > 0) {
						activity.lastId = activity.records.get(activity.records.size() - 1).getId();
					}
					activity.loadRecords(105);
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
