/*
 * Caches a product row's TextViews; term holds the view that shows the investment date.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

final class ProductViewHolder {
	ProductViewHolder(ProductListAdapter adapter) {
		this.adapter = adapter;
	}

	final ProductListAdapter adapter;
	
	TextView title;

	TextView amount;

	TextView interest;

	TextView term;
}
