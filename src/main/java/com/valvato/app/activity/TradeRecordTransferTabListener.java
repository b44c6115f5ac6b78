/*
 * Switches the trade-record screen to its third tab. It marks tab 2 selected, colours the transfer
 * label orange and the buy and redemption labels gray, then puts a new RecordTransferFragment into
 * the content container the three tabs share.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.RecordTransferFragment;
import com.valvato.app.util.ToastHelper;

/**
 * 交易记录：转让选项卡
 * 
 * 
 */
final class TradeRecordTransferTabListener implements View.OnClickListener {

	final TradeRecordActivity activity;

	TradeRecordTransferTabListener(TradeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectTab(2);
		activity.buyText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_gray));
		activity.redemptionText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_gray));
		activity.transferText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_orange));
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Each click creates a new fragment and keeps it on the activity, so the transfer list is
		// rebuilt every time.
		activity.transferFragment = new RecordTransferFragment();
		fragmentTransaction.replace(R.id.record_tab_content_view, activity.transferFragment);
		// Because the switch goes on the back stack, Back returns through the previously shown
		// tabs.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
}
