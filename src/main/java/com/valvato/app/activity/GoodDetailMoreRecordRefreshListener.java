/*
 * Buy-record counterpart of the comment refresh listener. Pulling down reloads with 104, pulling
 * up appends with 105 after the last record's order id, and an exhausted list only ends the pull.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

final class GoodDetailMoreRecordRefreshListener implements OnRefreshListener2<ListView> {

	final GoodDetailMoreActivity activity;

	GoodDetailMoreRecordRefreshListener(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		activity.loadRecords(104);
	}

	@Override
	public final void onPullUpToRefresh() {
		if (activity.hasMoreRecords) {
			if (activity.rushRecords.size() > 0) {
				// The order id of the last shown record is the paging cursor; an empty list keeps
				// the previous lastRecordId.
				activity.lastRecordId = activity.rushRecords.get(activity.rushRecords.size() - 1).getOrderId();
			}
			activity.loadRecords(105);
		} else {
			ToastHelper.showToast(activity.context, R.string.load_over);
			// 103 tells GoodDetailMoreHandler to finish the pull on recordPullList.
			activity.handler.sendEmptyMessage(103);
		}
	}
}
