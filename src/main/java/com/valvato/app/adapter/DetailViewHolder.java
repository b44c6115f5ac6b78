/*
 * Caches five TextViews of one list row plus the DebtListAdapter passed at construction.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

final class DetailViewHolder {
	DetailViewHolder(DebtListAdapter adapter) {
		this.adapter = adapter;
	}

	final DebtListAdapter adapter;
	
	TextView title;

	TextView amount;

	TextView subtitle;

	TextView detail;

	TextView icon;
}
