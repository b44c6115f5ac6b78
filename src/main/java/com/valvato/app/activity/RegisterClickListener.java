/*
 * Starts RegisterActivity from LoginActivity without finishing the login screen, so leaving
 * registration returns to login.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开注册页面
 */
final class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, RegisterActivity.class));
    }
}
