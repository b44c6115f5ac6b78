/*
 * Caches the icon, title, amount, date and status views of one trade-record row, so
 * RecordAdapter.getView finds them once per inflated row.
 */
package com.valvato.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RecordHolder {

	ImageView iconView;
	TextView titleView;
	TextView amountView;
	TextView dateView;
	TextView statusView;
	final RecordAdapter adapter;

	private RecordHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}

	// 第二个参数仅用于区分构造方法
	RecordHolder(RecordAdapter adapter, byte marker) {
		this(adapter);
	}
}
