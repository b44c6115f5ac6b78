/*
 * Closes the success popup, opens LoginActivity, then finishes ResetPasswordActivity so back from
 * login doesn't reopen the reset form. The popup is dismissed before finishing, so it isn't left
 * attached to a closing window.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 关闭成功提示并跳转到登录界面
 */
final class ResetPasswordPopupLoginListener implements View.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordPopupLoginListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ResetPasswordActivity.dismissPopup(activity.successPopup);
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.context.startActivity(intent);
		activity.finish();
	}
}
