package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.k;
import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

final class GoodDetailMoreRecordRefreshListener implements k<ListView> {

	final GoodDetailMoreActivity activity;

	GoodDetailMoreRecordRefreshListener(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.loadRecords(104);
	}

	@Override
	public final void b() {
		if (activity.hasMoreRecords) {
			if (activity.rushRecords.size() > 0) {
				activity.lastRecordId = activity.rushRecords.get(activity.rushRecords.size() - 1).getOrderId();
			}
			activity.loadRecords(105);
		} else {
			ToastHelper.showToast(activity.context, R.string.load_over);
			activity.handler.sendEmptyMessage(103);
		}
	}
}
