/*
 * Reads the typed verification code into the activity and rejects it with a toast when it is empty
 * or not exactly six digits. Otherwise it opens ResetPasswordActivity, passing the code, the user
 * id and flag 1 in a bundle under the initValues extra.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 检查验证码后进入重置登录密码页面
 */
final class BackPasswordSubmitClickListener implements View.OnClickListener {

	final BackPasswordActivity activity;

	BackPasswordSubmitClickListener(BackPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.verifyCode = activity.verifyCodeEdit.getText().toString();
		if (StringUtils.isEmpty(activity.verifyCode)) {
			ToastHelper.show(activity.context, R.string.verify_code_null_hint);
			return;
		}
		// The pattern needs exactly six ASCII digits: "123456" passes, while "12345" or "12a456"
		// shows the format error.
		if (!activity.verifyCode.matches("^[0-9]{6}$")) {
			ToastHelper.show(activity.context, R.string.verify_code_format_error);
			return;
		}
		Intent intent = new Intent(activity.context, ResetPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("code", activity.verifyCode);
		bundle.putString("userId", activity.userId);
		bundle.putInt("flag", 1);
		intent.putExtra("initValues", bundle);
		activity.startActivity(intent);
	}
}
