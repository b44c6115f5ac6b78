/*
 * Opens GoodDetailMoreActivity for the good held by GoodDetailActivity;
 * GoodDetailTitleClickListener reuses this listener for the title tap.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 详情: opens GoodDetailMoreActivity (detail page, buy records, comments) for this good.
 */
final class HeaderRightClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	HeaderRightClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, GoodDetailMoreActivity.class);
		Bundle bundle = new Bundle();
		// The good goes as a Serializable under "goodInfo" inside "initValues", the same keys
		// GoodDetailClickListener uses for SubmitOrderActivity.
		bundle.putSerializable("goodInfo", activity.good);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
