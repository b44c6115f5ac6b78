/*
 * Caches a type row's title and value TextViews for recycled rows.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

final class TypeViewHolder {
	TypeViewHolder(TypeListAdapter adapter) {
		this.adapter = adapter;
	}

	final TypeListAdapter adapter;
	
	TextView title;

	TextView value;

}
