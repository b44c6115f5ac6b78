/*
 * Caches one deal row's TextViews so recycled rows skip repeated findViewById lookups.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

final class DealViewHolder {
	DealViewHolder(DealListAdapter adapter) {
		this.adapter = adapter;
	}

	final DealListAdapter adapter;
	
	TextView title;

	TextView amount;

	TextView date;
}
