/*
 * Opens HelpCenterActivity from the login screen, using the activity's context field as the
 * intent's source and passing no extras.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开帮助中心页面
 */
final class LoginHelpClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginHelpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, HelpCenterActivity.class));
    }
}
