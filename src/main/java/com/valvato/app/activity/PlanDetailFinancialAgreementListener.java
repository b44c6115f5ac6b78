/*
 * Opens AgreementActivity on the financial agreement. The URL comes from the
 * financial_agreement_url string resource and is passed under "url" inside an "initValues" bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.R;

/**
 * 打开理财协议页面
 */
final class PlanDetailFinancialAgreementListener implements View.OnClickListener {

	final PlanDetailActivity activity;

	PlanDetailFinancialAgreementListener(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("url", activity.getString(R.string.financial_agreement_url));
		Intent intent = new Intent(activity.context, AgreementActivity.class);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
