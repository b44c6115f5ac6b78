/*
 * Checks the login form when the button is tapped and starts the login request. A tap is refused
 * with the submitting toast while activity.loggingIn is set. The account and then the password are
 * copied into the activity, stopping with a hint at the first empty one. Only then is the flag
 * raised and LoginActivity.requestLogin called.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 检查账号和密码后发送登录请求
 */
final class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.loggingIn) {
            ToastHelper.show(activity.context, R.string.submitting);
            return;
        }
        activity.accountName = activity.accountInput.getText().toString();
        if (StringUtils.isEmpty(activity.accountName)) {
            ToastHelper.show(activity.context, R.string.account_null_hint);
            return;
        }
        activity.password = activity.passwordInput.getText().toString();
        if (StringUtils.isEmpty(activity.password)) {
            ToastHelper.show(activity.context, R.string.password_null_hint);
            return;
        }
        // The flag is raised before the request goes out, so a tap arriving during it gets the
        // submitting toast.
        activity.loggingIn = true;
        LoginActivity.requestLogin(activity);
    }
}
