/*
 * Fields stay null until assigned; MessageAdapter fills them once when it inflates a row.
 */
package com.valvato.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a message row's views, stored in the row tag.
 */
final class MessageHolder {
	TextView title;

	TextView time;

	ImageView unread;
}
