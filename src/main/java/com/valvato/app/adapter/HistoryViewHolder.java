/*
 * Caches a history row's four TextViews so recycled rows need no new lookups.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

final class HistoryViewHolder {
	HistoryViewHolder(HistoryListAdapter adapter) {
		this.adapter = adapter;
	}

	final HistoryListAdapter adapter;
	
	TextView title;

	TextView amount;

	TextView interest;

	TextView date;
}
