/*
 * A per-row cache for SimpleTextAdapter. Its textView is assigned after construction, and the
 * marker argument is never stored.
 */
package com.valvato.app.adapter;

import android.widget.TextView;

/**
 * Holds the row's text view, found once at inflation and reused through the view tag.
 */
final class SimpleTextHolder {

	TextView textView;
	final SimpleTextAdapter adapter;

	// 第二个参数仅用于区分构造方法
	SimpleTextHolder(SimpleTextAdapter adapter, byte marker) {
		this.adapter = adapter;
	}
}
