/*
 * Collects the URL of every entry in activity.picList, in order. It then starts ViewPicActivity
 * with them under "pictures", plus a start position of 0, inside an "initValues" bundle.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Opens the picture viewer with the good's picture URLs.
 */
final class PicClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	PicClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A null or empty list leaves nothing to show, so the tap is ignored instead of opening an
		// empty viewer.
		if (activity.picList == null || activity.picList.size() == 0) {
			return;
		}
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < activity.picList.size(); i++) {
			urls.add(activity.picList.get(i).getUrl());
		}
		Intent intent = new Intent(activity.context, ViewPicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pictures", urls);
		bundle.putInt("position", 0);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
