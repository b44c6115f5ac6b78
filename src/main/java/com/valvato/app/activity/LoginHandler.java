/*
 * Runs the login-result step on the handler's thread: what 1 stores msg.obj as
 * activity.loginResult and calls LoginActivity.handleLoginResult. Other codes are ignored, and any
 * exception, including a failed cast of msg.obj, is logged rather than thrown.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 登录结果处理
 */
final class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case 1:
                activity.loginResult = (Map<String, Object>) msg.obj;
                LoginActivity.handleLoginResult(activity);
                break;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
