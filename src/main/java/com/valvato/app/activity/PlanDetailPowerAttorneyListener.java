/*
 * Opens AgreementActivity to show the power of attorney. Its address comes from the
 * power_attorney_url string resource and is passed as url inside the initValues bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.R;

/**
 * 打开委托书页面
 */
final class PlanDetailPowerAttorneyListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailPowerAttorneyListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("url", activity.getString(R.string.power_attorney_url));
		Intent intent = new Intent(activity.context, AgreementActivity.class);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
