/*
 * Click handler with an empty body: tapping the control does nothing, and no request is sent.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * 注册不发送短信验证码（code 为可选的邀请码），该控件在布局中隐藏
 */
final class RegisterSendCodeClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterSendCodeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
