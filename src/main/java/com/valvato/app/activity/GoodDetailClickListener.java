/*
 * Serves the two buttons of the good's selection panel. Share is forwarded to a fresh
 * ShareClickListener; any other view id places the order by opening SubmitOrderActivity with the
 * good, its pictures, the chosen tag and the count.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.R;

import java.io.Serializable;

/**
 * Buttons of the colour / quantity panel: addCartButton orders the chosen colour and count,
 * shareButton shares the good.
 */
final class GoodDetailClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	GoodDetailClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.shareButton) {
			new ShareClickListener(activity).onClick(v);
			return;
		}
		// Empty after trimming means the default count: "  " becomes "1", while "3" stays "3". The
		// value is not otherwise checked here.
		String count = activity.quantityEdit.getText().toString().trim();
		Intent intent = new Intent(activity.context, SubmitOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodInfo", activity.good);
		// picList is cast to Serializable so the Bundle can hold it; the cast fails at runtime if
		// the list object is not serializable.
		bundle.putSerializable("images", (Serializable) activity.picList);
		bundle.putString("attribute", activity.selectedTag);
		bundle.putString("buyCount", count.length() == 0 ? "1" : count);
		intent.putExtra("initValues", bundle);
		// The panel is hidden before the new screen opens, so it is already closed when the user
		// comes back.
		activity.findViewById(R.id.selectPanel).setVisibility(View.GONE);
		activity.startActivity(intent);
	}
}
