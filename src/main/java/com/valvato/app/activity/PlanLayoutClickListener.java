/*
 * Opens ProjectDetailMoreActivity from the project detail page. The project type is passed as an
 * int, and the project and bid objects go in the same initValues bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the purchase records of this product.
 */
final class PlanLayoutClickListener implements View.OnClickListener {

	final ProjectDetailActivity activity;

	PlanLayoutClickListener(ProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", activity.projectType);
		// The project object is stored under the key planInfo, not under a project-named key.
		bundle.putSerializable("planInfo", activity.projectInfo);
		bundle.putSerializable("bidInfo", activity.bidInfo);
		Intent intent = new Intent(activity.context, ProjectDetailMoreActivity.class);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
