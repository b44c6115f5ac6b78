/*
 * Hosts the trade-record screen, where three tab labels each get their own click listener and only
 * the buy-record fragment is added at creation. currentTab and selectTab track the chosen tab.
 * selectTab only records the index and does not swap fragments itself.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseFragmentActivity;
import com.valvato.app.fragment.RecordBuyFragment;
import com.valvato.app.fragment.RecordRedemptionFragment;
import com.valvato.app.fragment.RecordTransferFragment;
import com.valvato.app.util.ErrorLogger;

/**
 * 交易记录：购买、赎回、转让三个选项卡
 */
public class TradeRecordActivity extends BaseFragmentActivity {

	TextView buyText;
	TextView redemptionText;
	TextView transferText;

	RecordBuyFragment buyFragment;
	RecordRedemptionFragment redemptionFragment;
	/**
	 * onCreate leaves the redemption and transfer fragments null.
	 */
	RecordTransferFragment transferFragment;

	// 当前选项卡：0 购买，1 赎回，2 转让
	int currentTab = 0;

	final void selectTab(int index) {
		currentTab = index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set outside the try, so the lookups below have views to find. A failure
		// after it is logged, and the screen keeps whatever was set up by then.
		setContentView(R.layout.activity_trade_record);
		try {
			buyText = (TextView) findViewById(R.id.record_tab_buy);
			redemptionText = (TextView) findViewById(R.id.record_tab_redemption);
			transferText = (TextView) findViewById(R.id.record_tab_transfer);
			buyText.setOnClickListener(new TradeRecordBuyTabListener(this));
			redemptionText.setOnClickListener(new TradeRecordRedemptionTabListener(this));
			transferText.setOnClickListener(new TradeRecordTransferTabListener(this));
			buyFragment = new RecordBuyFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.record_tab_content_view, buyFragment).commit();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
