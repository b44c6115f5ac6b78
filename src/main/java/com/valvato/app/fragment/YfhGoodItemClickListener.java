package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.activity.GoodDetailActivity;

final class YfhGoodItemClickListener implements AdapterView.OnItemClickListener {

	final YfhGoodFragment fragment;

	YfhGoodItemClickListener(YfhGoodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Intent intent = new Intent(fragment.context, GoodDetailActivity.class);

		Bundle bundle = new Bundle();

		// position is used unchanged as the adapter index.
		String goodId = fragment.adapter.getItemAt(position).getId();

		// GoodDetailActivity must read "id" from the bundle stored under "initValues".
		bundle.putString("id", goodId);
		intent.putExtra("initValues", bundle);
		fragment.context.startActivity(intent);
	}
}
