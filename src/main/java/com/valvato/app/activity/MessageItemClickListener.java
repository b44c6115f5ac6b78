/*
 * Opens MessageDetailActivity for the tapped row, sending that entry of activity.messages as a
 * Serializable extra.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageActivity activity;

	MessageItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// MessageDetailActivity reads the message under "message" in the "initValues" bundle.
		Intent intent = new Intent(activity.context, MessageDetailActivity.class);
		Bundle bundle = new Bundle();
		// position is used directly as an index into activity.messages, so that list must match
		// the adapter's row order. A position outside it throws IndexOutOfBoundsException.
		bundle.putSerializable("message", activity.messages.get(position));
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
