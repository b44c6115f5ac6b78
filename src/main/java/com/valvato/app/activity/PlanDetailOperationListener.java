/*
 * Click handler for the apply button on the plan detail page. A user with no userId is sent to
 * login; otherwise the plan goes to the join page, but only while the button shows the apply
 * label.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.util.StringUtils;

/**
 * 立即申请：未登录先登录；只有申请中的计划进入加入页面（requestCode 1，成功后详情页刷新）
 */
final class PlanDetailOperationListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailOperationListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// An empty userId counts as logged out, and the return skips the label check entirely.
		if (StringUtils.isEmpty(activity.userId)) {
			activity.startActivity(new Intent(activity.context, LoginActivity.class));
			return;
		}
		// 只有 showPlanDetail 判为申请中的计划，按钮才是“立即申请”
		if ("立即申请".equals(activity.operationButton.getText().toString())) {
			Bundle bundle = new Bundle();
			// The plan object is stored under planInfo inside a bundle, and the bundle is attached
			// as the initValues extra.
			bundle.putSerializable("planInfo", activity.planInfo);
			Intent intent = new Intent(activity.context, PlanJoinActivity.class);
			intent.putExtra("initValues", bundle);
			// Request code 1 lets the detail activity's result callback recognise the return from
			// the join page.
			activity.startActivityForResult(intent, 1);
		}
	}
}
