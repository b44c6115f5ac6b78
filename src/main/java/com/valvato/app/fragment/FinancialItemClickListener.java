/*
 * Opens ProjectActivity for a tapped grid cell. The Position record that gridAdapter holds at that
 * index is passed as the serializable "product" inside the "initValues" bundle. The activity is
 * started through the fragment's own startActivity.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.activity.ProjectActivity;
import com.valvato.app.model.Position;

final class FinancialItemClickListener implements AdapterView.OnItemClickListener {

	final FinancialFragment fragment;

	FinancialItemClickListener(FinancialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Position product = fragment.gridAdapter.getRecord(position);

		Intent intent = new Intent(fragment.context, ProjectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("product", product);
		intent.putExtra("initValues", bundle);
		fragment.startActivity(intent);
	}
}
