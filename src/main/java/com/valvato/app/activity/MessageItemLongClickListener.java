/*
 * On a long press, records the tapped message's id in activity.selectedMessageId before showing
 * the delete popup. This puts the id in place for whatever the popup does next.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MessageActivity activity;

	MessageItemLongClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 长按确认删除
		activity.selectedMessageId = activity.messages.get(position).getId();
		MessageActivity.showPopup(activity, activity.deletePopup);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
