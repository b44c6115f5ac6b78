/*
 * Shows one trade record passed in by the caller. onCreate reads a serialized TradeRecord from the
 * "initValues" bundle extra under "tradeRecord" and fills the title, amount, record id and time
 * views.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.TradeRecord;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;

import java.util.Date;

/**
 * 交易详情：显示列表中点选的一条交易记录
 */
public class TradeRecordDetailActivity extends BaseActivity {

	private TextView closeView;
	private TextView titleText;
	private TextView amountText;
	private TextView codeText;
	private TextView timeText;

	Handler handler = new TradeRecordDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_record_detail);
		try {
			closeView = (TextView) findViewById(R.id.record_detail_close);
			titleText = (TextView) findViewById(R.id.record_detail_title);
			amountText = (TextView) findViewById(R.id.record_detail_amount);
			codeText = (TextView) findViewById(R.id.record_detail_code);
			timeText = (TextView) findViewById(R.id.record_detail_time);
			closeView.setOnClickListener(new TradeRecordDetailCloseListener(this));
			// A missing extra or record throws here; the exception is logged and the detail views
			// stay empty.
			TradeRecord record = (TradeRecord) getIntent().getBundleExtra("initValues").getSerializable("tradeRecord");
			titleText.setText(record.getTitle());
			// The amount string is converted to a double, formatted by formatAmount and given a
			// yuan suffix.
			amountText.setText(StringUtils.formatAmount(StringUtils.toDouble(record.getAmount())) + "元");
			codeText.setText(record.getId());
			// getTime must hold epoch milliseconds as digits; the value is shown as yyyy-MM-dd
			// HH:mm:ss.
			timeText.setText(StringUtils.formatDate(new Date(Long.parseLong(record.getTime())), "yyyy-MM-dd HH:mm:ss"));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
