/*
 * Caches the icon, title, subtitle and radio button of one bank-card choice row, so
 * ChoiceIconAdapter.getView finds them once per inflated row.
 */
package com.valvato.app.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class ChoiceHolder {

	ImageView icon;
	TextView title;
	TextView subtitle;
	RadioButton checkBox;
	final ChoiceIconAdapter adapter;

	private ChoiceHolder(ChoiceIconAdapter adapter) {
		this.adapter = adapter;
	}

	// 第二个参数仅用于区分构造方法
	ChoiceHolder(ChoiceIconAdapter adapter, byte marker) {
		this(adapter);
	}
}
