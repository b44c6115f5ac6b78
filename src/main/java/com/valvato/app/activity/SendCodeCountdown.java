/*
 * Countdown for the send-code button, created by BindPhoneSendCodeClickListener with the activity
 * context and button handed to CodeCountdownButton; it keeps the listener that started it.
 */
package com.valvato.app.activity;

import android.content.Context;
import android.widget.Button;

import com.valvato.app.util.CodeCountdownButton;

final class SendCodeCountdown extends CodeCountdownButton {
	final BindPhoneSendCodeClickListener listener;

	SendCodeCountdown(BindPhoneSendCodeClickListener listener,
			Context context, Button button) {
		super(context, button);
		this.listener = listener;
	}

	@Override
	public final void onCountdownEnd() {
	}
}
