/*
 * Click listener that closes the trade-record detail screen by finishing its activity, which
 * returns to the screen beneath it.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 关闭本页面
 *  
 * 
 */
final class TradeRecordDetailCloseListener implements android.view.View.OnClickListener {

	final TradeRecordDetailActivity activity;

	TradeRecordDetailCloseListener(TradeRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
