/*
 * Once start() is called, counts down 60 seconds in one-second ticks and keeps the button
 * disabled; subclasses get onCountdownEnd after the button is restored.
 */
package com.valvato.app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 发送验证码按钮的倒计时：60 秒内按钮不可用并显示剩余秒数，结束后复原
 */
public abstract class CodeCountdownButton extends CountDownTimer {
	private final Button button;
	private final CharSequence text;

	public CodeCountdownButton(Context context, Button button) {
		super(60000, 1000);
		this.button = button;
		// Captured once here, so onFinish restores this text even if the label changed later.
		this.text = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division: 59999 ms remaining shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新发送");
	}

	@Override
	public void onFinish() {
		button.setText(text);
		button.setEnabled(true);
		onCountdownEnd();
	}

	public abstract void onCountdownEnd();
}
