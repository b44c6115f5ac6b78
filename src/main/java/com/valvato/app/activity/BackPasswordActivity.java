/*
 * Recovers a forgotten login password through a verification code sent to a phone number. onCreate
 * binds the inputs and buttons and attaches a click listener to each of back, service phone,
 * get-code and submit. requestVerifyCode posts the phone field to the getVerifyCode endpoint with
 * BackPasswordVerifyCodeCallback. handleVerifyCodeResult then reads the response map from the
 * result field, clears the requesting flag and reports the outcome by toast. The fields are
 * package-private and both helpers are static and take the activity as an argument, so the
 * listener and callback classes in this package can fill and read the shared state.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

/**
 * 找回密码
 */
public class BackPasswordActivity extends BaseActivity {

	EditText phoneEdit;
	EditText verifyCodeEdit;
	String phone;
	String verifyCode;
	String userId;
	private TextView backView;
	TextView servicePhoneView;
	private Button getVerifyCodeButton;
	private Button submitButton;
	Map<String, Object> result;
	boolean requesting = false;

	// 处理获取验证码的返回结果
	static void handleVerifyCodeResult(BackPasswordActivity activity) {
		try {
			// Cleared first, before any check, so the flag is false again whatever the response
			// holds.
			activity.requesting = false;
			if (activity.result != null && !"".equals(activity.result)) {
				// Only the string "1" counts as success; on success the returned userId is kept
				// for the later steps.
				if ("1".equals(activity.result.get("resultCode"))) {
					ToastHelper.show(activity.context, R.string.get_verify_code_success);
					activity.userId = StringUtils.asString(activity.result.get("userId"));
				} else {
					// A non-string resultMsg would throw a ClassCastException here, which the
					// catch below logs.
					String resultMsg = (String) activity.result.get("resultMsg");
					ToastHelper.show(activity.context, resultMsg);
				}
			} else {
				// A null result map is reported as a network failure.
				ToastHelper.show(activity.context, R.string.network_not_work);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 请求验证码
	static void requestVerifyCode(BackPasswordActivity activity) {
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("phone", activity.phone);
			new HttpUtils().send(HttpRequest.HttpMethod.POST,
					"https://www.app-server.example/app/user/password/getVerifyCode.htm",
					params, new BackPasswordVerifyCodeCallback(activity));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_password);
		try {
			phoneEdit = (EditText) findViewById(R.id.et_back_password_phone);
			verifyCodeEdit = (EditText) findViewById(R.id.et_back_password_verify_code);
			backView = (TextView) findViewById(R.id.tv_back);
			servicePhoneView= (TextView) findViewById(R.id.tv_service_phone);
			getVerifyCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
			submitButton = (Button) findViewById(R.id.btn_submit);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			// 返回
			backView.setOnClickListener(new BackPasswordBackClickListener(this));

			// 客服电话
			servicePhoneView.setOnClickListener(new BackPasswordServicePhoneClickListener(this));
			
			// 获取验证码
			getVerifyCodeButton.setOnClickListener(new BackPasswordVerifyCodeClickListener(this));

			// 提交
			submitButton.setOnClickListener(new BackPasswordSubmitClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	Handler handler = new BackPasswordHandler(this);
}
