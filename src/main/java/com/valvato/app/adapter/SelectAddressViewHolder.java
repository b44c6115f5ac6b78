/*
 * A plain holder for one address row's views. It is filled once when the row is inflated and read
 * back through the view tag on every later bind.
 */
package com.valvato.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an address row's three text views and its selection icon.
 */
final class SelectAddressViewHolder {
	SelectAddressViewHolder(SelectAddressAdapter adapter) {
		this.adapter = adapter;
	}

	final SelectAddressAdapter adapter;
	
	TextView title;

	TextView subtitle;

	TextView detail;

	ImageView icon;
}
