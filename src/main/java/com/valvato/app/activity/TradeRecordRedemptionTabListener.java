/*
 * Switches the trade-record screen to its second tab. It marks tab 1 selected, colours the
 * redemption label orange and the buy and transfer labels gray, then puts a new
 * RecordRedemptionFragment into the content container the three tabs share.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.RecordRedemptionFragment;
import com.valvato.app.util.ToastHelper;

/**
 * 交易记录：赎回选项卡
 * 
 * 
 */
final class TradeRecordRedemptionTabListener implements View.OnClickListener {

	final TradeRecordActivity activity;

	TradeRecordRedemptionTabListener(TradeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectTab(1);
		activity.buyText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_gray));
		activity.redemptionText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_orange));
		activity.transferText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_gray));
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// A fresh fragment is made on each click and stored on the activity, so nothing from an
		// earlier visit to this tab is carried over.
		activity.redemptionFragment = new RecordRedemptionFragment();
		fragmentTransaction.replace(R.id.record_tab_content_view, activity.redemptionFragment);
		// The replacement is added to the back stack, so Back undoes tab switches one at a time.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
}
