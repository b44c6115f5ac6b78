package com.valvato.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an address row's three text views and its selection icon.
 */
final class NoticeViewHolder {
	NoticeViewHolder(NoticeListAdapter adapter) {
		this.adapter = adapter;
	}

	final NoticeListAdapter adapter;
	
	TextView title;

	TextView subtitle;

	TextView detail;

	ImageView icon;
}
