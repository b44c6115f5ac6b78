/*
 * Signs in a registered user. onCreate prefills the account field from AccountStore and attaches
 * listeners for register, forgot password, help and the login button. requestLogin posts the
 * accountName and password fields with a LoginCallback. handleLoginResult then reads loginResult.
 * On success it stores the user id, account, password and token in MyApplication, saves the
 * account and password in AccountStore, hides the keyboard and closes the screen.
 */
package com.valvato.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.data.AccountStore;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;
import com.valvato.app.util.StringUtils;

import java.util.Map;

/**
 * 用户登录界面，提供已注册用户登录的界面，同时也提供一些相关功能按钮向用户展现。
 *
 */
public class LoginActivity extends BaseActivity {

    private TextView registerText;
    private TextView titleText;
    private TextView helpText;
    private TextView forgotText;

    private Button loginButton;

    EditText accountInput;
    EditText passwordInput;

    /**
     * Set in onCreate from AccountStore; requestLogin sends whatever it holds at call time, and a
     * successful login saves it.
     */
    String accountName;
    String password;

    /**
     * Reply read by handleLoginResult through resultCode, userId, resultMsg and a token entry.
     */
    Map<String, Object> loginResult;

    AccountStore accountStore;
    /**
     * Reset by handleLoginResult on every reply.
     */
    boolean loggingIn = false;

    Handler loginHandler = new LoginHandler(this);


    /**
     * 处理登录结果，登录成功时保存用户信息并关闭界面。
     */
    static void handleLoginResult(LoginActivity activity) {
        try {
            // Cleared before any check, so the flag is false after success, failure, an empty
            // reply or a parse error.
            activity.loggingIn = false;
            if (activity.loginResult != null && !"".equals(activity.loginResult)) {
                // Only the string "1" counts as success.
                if ("1".equals(activity.loginResult.get("resultCode"))) {
                    ToastHelper.show(activity.context, R.string.login_success);
                    String userId = StringUtils.asString(activity.loginResult.get("userId"));
                    // The token is read under the same key string that MessageActivity later uses
                    // as its token parameter name.
                    String token = StringUtils.asString(activity.loginResult.get("136a3d03-9748-4f83-a54f-9b2a93f979a0"));
                    ((MyApplication) activity.getApplication()).setUserId(userId);
                    ((MyApplication) activity.getApplication()).setAccountName(activity.accountName);
                    ((MyApplication) activity.getApplication()).setPassword(activity.password);
                    ((MyApplication) activity.getApplication()).setToken(token);
                    // Persisted here so that the next onCreate can prefill the account field.
                    activity.accountStore.saveAccountName(activity.accountName);
                    activity.accountStore.savePassword(activity.password);
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.finish();
                } else {
                    // On failure the server's own message is shown instead of a generic error.
                    String message = (String) activity.loginResult.get("resultMsg");
                    ToastHelper.show(activity.context, message);
                }
            } else {
                ToastHelper.show(activity.context, R.string.network_error);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 向服务端发送登录请求。
     */
    static void requestLogin(LoginActivity activity) {
        try {
            RequestParams params = new RequestParams();
            // The values come from the fields, not the inputs, so they must be set before this is
            // called.
            params.addQueryStringParameter("accountName", activity.accountName);
            params.addQueryStringParameter("password", activity.password);
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.mall.example/app/user/login.htm", params, new LoginCallback(activity));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        try {
            accountInput = (EditText) findViewById(R.id.et_login_account);
            passwordInput = (EditText) findViewById(R.id.et_login_password);
            // The title bar's back-button view serves as the register link on this screen.
            registerText = (TextView) findViewById(R.id.tv_back_button);
            titleText = (TextView) findViewById(R.id.tv_title_text);
            helpText = (TextView) findViewById(R.id.tv_title_help);
            helpText.setVisibility(View.VISIBLE);
            forgotText = (TextView) findViewById(R.id.tv_login_forgot);
            loginButton = (Button) findViewById(R.id.bt_login_button);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        try {
            titleText.setText(R.string.title_login);
            helpText.setText(R.string.help_login);

            accountStore = new AccountStore(context);
            // Restores the last saved account name.
            accountName = accountStore.getAccountName();
            //不管用户名是否还有效，直接预填这个信息。
            accountInput.setText(accountName);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        try {
            registerText.setOnClickListener(new RegisterClickListener(this));
            forgotText.setOnClickListener(new ForgotPasswordClickListener(this));
            helpText.setOnClickListener(new LoginHelpClickListener(this));
            loginButton.setOnClickListener(new LoginButtonClickListener(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

}
