/*
 * Guards the real-name submit button. While a request is marked in flight it only shows a toast;
 * otherwise it copies the name and ID card number onto the activity and submits them.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 检查姓名和身份证号后提交实名认证
 */
final class RealnameSubmitClickListener implements View.OnClickListener {

	final RealnameAuthenticationActivity activity;

	RealnameSubmitClickListener(RealnameAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.requesting) {
			ToastHelper.show(activity.context, R.string.submitting);
			return;
		}
		// Each field is stored on the activity before it is checked, and the first empty field
		// stops the submission with its own hint.
		activity.realName = activity.nameEdit.getText().toString();
		if (StringUtils.isEmpty(activity.realName)) {
			ToastHelper.show(activity.context, R.string.realname_null_hint);
			return;
		}
		activity.idCard = activity.idCardEdit.getText().toString();
		if (StringUtils.isEmpty(activity.idCard)) {
			ToastHelper.show(activity.context, R.string.idcard_null_hint);
			return;
		}
		// The flag is set before the call, so a second tap during the request hits the early
		// return above.
		activity.requesting = true;
		RealnameAuthenticationActivity.submitAuthentication(activity);
	}
}
