/*
 * Opens TradeRecordDetailActivity for the tapped buy record of RecordBuyFragment.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.activity.TradeRecordDetailActivity;

/**
 * 打开所点交易记录的详情
 */
final class RecordBuyItemClickListener implements AdapterView.OnItemClickListener {

	final RecordBuyFragment fragment;

	RecordBuyItemClickListener(RecordBuyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.context, TradeRecordDetailActivity.class);
		Bundle bundle = new Bundle();
		// The tapped position goes straight to the adapter's getItemAt, so it must index the
		// adapter's items as they are. The record travels as a Serializable under "tradeRecord"
		// inside the "initValues" bundle.
		bundle.putSerializable("tradeRecord", fragment.adapter.getItemAt(position));
		intent.putExtra("initValues", bundle);
		fragment.context.startActivity(intent);
	}
}
