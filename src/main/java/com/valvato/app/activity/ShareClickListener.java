/*
 * Shares the good shown on GoodDetailActivity through ShareHelper. It uses the good's name as the
 * title, the type label's current text, the first picture's URL, and a detail-page link ending
 * with the good's id.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.util.ShareHelper;

final class ShareClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	ShareClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Null when picList is null or empty, so a good without pictures is shared with no image
		// URL.
		String imgUrl = activity.picList != null && activity.picList.size() > 0 ? activity.picList.get(0).getUrl() : null;
		ShareHelper.share(activity.context, activity.handler, activity.good.getName(),
				activity.typeNameView.getText().toString(), imgUrl, null,
				"http://www.app-host.example/app/shop/detail.htm?id=" + activity.good.getId());
	}
}
