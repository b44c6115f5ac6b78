/*
 * Handles MyPlanEndFragment's messages on this handler's looper. 103 ends refreshListView's
 * refresh, and showPlans receives 104 or 105 so it can tell a reload from a next page.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 103 停止刷新，104/105 列表数据
 */
final class PlanEndHandler extends Handler {

	final MyPlanEndFragment fragment;

	PlanEndHandler(MyPlanEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 103:
				fragment.refreshListView.onRefreshComplete();
				break;

			case 104:
			case 105:
				// A failed request posts no object, so responseData becomes null here before
				// showPlans runs.
				fragment.responseData = (Map<String, Object>) msg.obj;
				MyPlanEndFragment.showPlans(fragment, msg.what);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
