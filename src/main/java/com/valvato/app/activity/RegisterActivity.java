/*
 * Creates a new account and signs the user in with it. onCreate binds the form, builds an
 * AccountStore on the context and attaches the listeners. submitRegister posts the account name,
 * both password fields and an optional invitation code through xUtils HttpUtils with a
 * RegisterCallback, and handleRegisterResult reads registerResult. On success the returned user id
 * and token, plus the entered name and password, are put into MyApplication, and the name and
 * password are saved in the AccountStore before the screen closes.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.data.AccountStore;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

/**
 * 用户注册页面
 */
public class RegisterActivity extends BaseActivity {


	EditText accountEdit;
	EditText passwordEdit;
	EditText newPasswordEdit;
	EditText codeEdit;
	private CheckBox agreeCheck;
	private TextView backView;
	private TextView titleView;
	private TextView sendCodeView;
	private Button registerButton;
	
	/**
	 * submitRegister sends these fields, not the edit boxes' text, so they must be filled before a
	 * submit.
	 */
	String accountName;
	String password;
	String newPassword;
	String code;
	
	/**
	 * Created in onCreate and written by handleRegisterResult; if it was never created, the
	 * success branch throws, the error is logged and the screen stays open.
	 */
	AccountStore accountStore;
	boolean agreed = true;
	boolean requesting = false;
	
	/**
	 * Parsed register response; null is treated as a network failure.
	 */
	Map<String, Object> registerResult;
	
	Handler handler = new RegisterHandler(this);

	/**
	 * 处理注册结果
	 * @param activity
	 */
	static void handleRegisterResult(RegisterActivity activity) {
		try{
			// Cleared before any branch, so every outcome ends the in-flight state.
			activity.requesting = false;
			if (activity.registerResult != null && !"".equals(activity.registerResult)) {
				if ("1".equals(activity.registerResult.get("resultCode"))) {
					ToastHelper.show(activity.context, R.string.register_success);
					String userId = StringUtils.asString(activity.registerResult.get("userId"));
					// The token comes back under the same parameter name that the other screens
					// use to send it.
					String token = StringUtils.asString(activity.registerResult.get("136a3d03-9748-4f83-a54f-9b2a93f979a0"));
					((MyApplication) activity.getApplication()).setUserId(userId);
					((MyApplication) activity.getApplication()).setAccountName(activity.accountName);
					((MyApplication) activity.getApplication()).setPassword(activity.password);
					((MyApplication) activity.getApplication()).setToken(token);
					// These saves come after the MyApplication fields are set, and the screen
					// closes only if both succeed, since an exception skips finish() and is
					// logged.
					activity.accountStore.saveAccountName(activity.accountName);
					activity.accountStore.savePassword(activity.password);
					activity.finish();
				} else {
					// Unlike the other screens, there is no login redirect here; any failure only
					// shows the server's message.
					String msg = (String) activity.registerResult.get("resultMsg");
					ToastHelper.show(activity.context, msg);
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_error);
			}
		} catch (Exception e){
			ErrorLogger.log(e);
		}
	}

	/**
	 * 提交注册请求
	 * @param activity
	 */
	static void submitRegister(RegisterActivity activity) {
		try{
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("accountName", activity.accountName);
			params.addQueryStringParameter("password", activity.password);
			params.addQueryStringParameter("newPassword", activity.newPassword);
			// 邀请码可选
			if (!StringUtils.isEmpty(activity.code)) {
				params.addQueryStringParameter("code", activity.code);
			}
			new HttpUtils().send(HttpMethod.POST, "https://www.finance-app.example/app/user/register.htm",
					params, new RegisterCallback(activity));
		} catch (Exception e){
			ErrorLogger.log(e);
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.register);
    	// 控件初始化
    	try{
    		accountEdit = (EditText) findViewById(R.id.register_account);
    		passwordEdit = (EditText) findViewById(R.id.register_password);
    		newPasswordEdit = (EditText) findViewById(R.id.register_new_password);
    		codeEdit = (EditText) findViewById(R.id.register_code);
    		agreeCheck = (CheckBox) findViewById(R.id.register_agree);
    		backView = (TextView) findViewById(R.id.action_confirm);
    		titleView = (TextView) findViewById(R.id.title_content);
    		sendCodeView = (TextView) findViewById(R.id.register_send_code);
    		registerButton = (Button) findViewById(R.id.register_button);
    	} catch (Exception e){
    		ErrorLogger.log(e);
    	}
    	// The title and the store are set up in their own try, so a missing view here does not
    	// stop the listener setup below.
    	try{
    		titleView.setText(R.string.real_register);
    		accountStore = new AccountStore(context);
    	} catch (Exception e){
    		ErrorLogger.log(e);
    	}
		try{
			backView.setOnClickListener(new RegisterLoginClickListener(this));
			agreeCheck.setOnCheckedChangeListener(new RegisterAgreeCheckListener(this));
			sendCodeView.setOnClickListener(new RegisterSendCodeClickListener(this));
			registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
		} catch (Exception e){
			ErrorLogger.log(e);
		}
    }
}
