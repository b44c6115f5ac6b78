/*
 * Opens FindPasswordActivity from the login screen with a plain intent and no extras; the login
 * activity is not finished and stays beneath it.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开忘记密码页面
 */
final class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, FindPasswordActivity.class));
    }
}
