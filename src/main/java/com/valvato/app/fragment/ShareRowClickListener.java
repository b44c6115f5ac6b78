/*
 * Shares the app from MoreFragment through ShareHelper, passing the activity and the fragment's
 * handler. The title, text and link are read from string resources at click time.
 */
package com.valvato.app.fragment;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.ShareHelper;
import com.valvato.app.util.ToastHelper;

final class ShareRowClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	ShareRowClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 分享产品，图片用保存好的图标文件（可能为 null）
		ShareHelper.share(fragment.activity, fragment.handler,
				ToastHelper.getString(fragment.activity, R.string.app_name),
				ToastHelper.getString(fragment.activity, R.string.share_text), null,
				fragment.logoPath, ToastHelper.getString(fragment.activity, R.string.share_url));
	}
}
