/*
 * Delivers PlanJoinActivity's two request answers on the main thread. Each case stores msg.obj on
 * the activity and then calls the static result method, which reads that field.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 1 用户信息，2 购买理财计划
 */
final class JoinHandler extends Handler {

	final PlanJoinActivity activity;

	JoinHandler(PlanJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.userInfoResult = (Map<String, Object>) msg.obj;
				PlanJoinActivity.handleUserInfoResult(activity);
				break;

			case 2:
				activity.buyPlanResult = (Map<String, Object>) msg.obj;
				PlanJoinActivity.handleBuyPlanResult(activity);
				break;
			}
		} catch (Exception e) {
			// A payload that is not a Map fails at the cast and is logged, along with any errors
			// from the result methods.
			ErrorLogger.log(e);
		}
	}
}
