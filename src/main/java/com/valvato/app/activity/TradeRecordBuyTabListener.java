/*
 * Switches the trade-record screen to its first tab. It marks tab 0 selected, colours the buy
 * label orange and the other two gray, then puts a new RecordBuyFragment into the content
 * container shared by all three tabs.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.RecordBuyFragment;
import com.valvato.app.util.ToastHelper;

/**
 * 交易记录：购买选项卡
 * 
 * 
 */
final class TradeRecordBuyTabListener implements View.OnClickListener {

	final TradeRecordActivity activity;

	TradeRecordBuyTabListener(TradeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectTab(0);
		activity.buyText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_orange));
		activity.redemptionText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_gray));
		activity.transferText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_gray));
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// A new fragment is built on every click and kept on the activity, so each switch starts
		// the buy list from scratch.
		activity.buyFragment = new RecordBuyFragment();
		fragmentTransaction.replace(R.id.record_tab_content_view, activity.buyFragment);
		// Each switch is pushed on the fragment back stack, so Back steps through earlier tab
		// switches before leaving the screen.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
}
