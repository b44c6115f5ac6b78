/*
 * Caches a row's label TextView along with the HighlightAdapter passed to its constructor; only
 * the adapter field is set at construction.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

/**
 * Holds the row's label, found once at inflation and reused through the view tag.
 */
final class HighlightHolder {

	TextView label;
	final HighlightAdapter adapter;

	// 第二个参数仅用于区分构造方法
	HighlightHolder(HighlightAdapter adapter, byte marker) {
		this.adapter = adapter;
	}
}
