/*
 * Binds UserMessage items to view_message_item rows through a MessageHolder kept in the row tag,
 * writing the title, the send time formatted as a date, and the unread marker's visibility.
 * getItem returns UserMessage directly instead of Object. setItems replaces the list, turning null
 * into an empty list, and refreshes.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.enums.MessageStatus;
import com.valvato.app.model.UserMessage;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息列表：标题、发送时间，未读（WD）消息带红点
 */
public final class MessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserMessage> items;

	public MessageAdapter(Context context, List<UserMessage> items) {
		this.inflater = LayoutInflater.from(context);
		setItems(items);
	}

	public void setItems(List<UserMessage> items) {
		if (null != items) {
			this.items = items;
		} else {
			this.items = new ArrayList<UserMessage>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public UserMessage getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			MessageHolder holder;
			if (convertView != null) {
				// The tag has to be the MessageHolder set at inflation. Any other tag makes the
				// cast throw, and the catch returns the row as it is.
				holder = (MessageHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.view_message_item, null);
				holder = new MessageHolder();
				holder.title = (TextView) convertView.findViewById(R.id.message_item_title);
				holder.time = (TextView) convertView.findViewById(R.id.message_item_time);
				holder.unread = (ImageView) convertView.findViewById(R.id.message_item_unread);
				convertView.setTag(holder);
			}

			UserMessage message = items.get(position);
			holder.title.setText(message.getTitle());
			// getSendTime is read as milliseconds since the epoch. A null or non-numeric value
			// throws NumberFormatException, and the catch then returns the row without the
			// remaining updates.
			holder.time.setText(StringUtils.formatDate(new Date(Long.parseLong(message.getSendTime()))));
			// Only a status equal to MessageStatus.WD shows the marker; a null status fails equals
			// and hides it. INVISIBLE rather than GONE keeps the marker's space, so row layout
			// does not shift.
			holder.unread.setVisibility(MessageStatus.WD.name().equals(message.getStatus()) ? View.VISIBLE : View.INVISIBLE);
		} catch (Exception e) {
			return convertView;
		}
		return convertView;
	}
}
