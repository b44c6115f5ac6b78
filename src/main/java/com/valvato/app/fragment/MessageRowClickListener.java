/*
 * Opens the message center from MoreFragment. When StringUtils.isEmpty finds no userId,
 * LoginActivity opens instead of MessageActivity; neither activity gets extras, and userId is read
 * at click time.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.view.View;

import com.valvato.app.activity.MessageActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.util.StringUtils;

final class MessageRowClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	MessageRowClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 消息中心，未登录时先登录
		if (StringUtils.isEmpty(fragment.userId)) {
			fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
		} else {
			fragment.activity.startActivity(new Intent(fragment.activity, MessageActivity.class));
		}
	}
}
