/*
 * Caches a progress row's four TextViews and RoundProgressBar, looked up once when the row is
 * inflated.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

import com.valvato.app.view.RoundProgressBar;

final class ProgressViewHolder {
	ProgressViewHolder(ProgressListAdapter adapter) {
		this.adapter = adapter;
	}

	final ProgressListAdapter adapter;
	
	TextView title;

	TextView rate;

	TextView term;

	TextView amount;

	RoundProgressBar progress;
}
