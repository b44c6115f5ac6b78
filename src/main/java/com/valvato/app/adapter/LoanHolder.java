/*
 * Holds a LoanListAdapter reference and five TextView fields that stay null until something
 * assigns them.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

/**
 * Caches a LoanListAdapter row's text views.
 */
final class LoanHolder {
	LoanHolder(LoanListAdapter adapter) {
		this.adapter = adapter;
	}

	final LoanListAdapter adapter;

	TextView titleView;

	TextView amountView;

	TextView periodView;

	TextView nameView;

	TextView rateView;
}
