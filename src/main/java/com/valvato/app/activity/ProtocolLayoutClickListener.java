/*
 * Opens AgreementActivity to show the investment protocol. Its address comes from the protocol_url
 * string resource and is passed as url inside the initValues bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.R;

/**
 * 打开投资协议页面
 */
final class ProtocolLayoutClickListener implements View.OnClickListener {

	final ProjectDetailActivity activity;

	ProtocolLayoutClickListener(ProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("url", activity.getString(R.string.protocol_url));
		Intent intent = new Intent(activity.context, AgreementActivity.class);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
