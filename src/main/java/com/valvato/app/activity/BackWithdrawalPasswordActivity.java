/*
 * Runs a three-step reset of the withdrawal password, tracked in the step field. onCreate binds
 * the views, shows the masked phone from the UserInfo in the "initValues" extra, takes userId from
 * the application, and attaches the back, get-code and operation listeners. sendRequest posts
 * either a code request (type 1) or the reset (type 2). Each carries userId and the session token
 * from MyApplication under a fixed parameter name, and each has its own callback. handleResult
 * interprets the shared result map according to step, and setStepTwo is how other classes in the
 * package move the flow to step 2.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

/**
 * 找回提现密码
 */
public class BackWithdrawalPasswordActivity extends BaseActivity {

	private TextView backView;
	private TextView phoneView;
	EditText verifyCodeEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private Button getVerifyCodeButton;

	String phone;
	String verifyCode;
	String password;
	String repassword;
	String userId;
	boolean requesting = false;

	/**
	 * 1 is requesting the code, 2 is entering the code and new password, 3 is finished; in this
	 * class only handleResult moves it to 3 and only setStepTwo moves it to 2.
	 */
	int step = 1;

	Button operationButton;
	LinearLayout stepOneLayout;
	LinearLayout stepTwoLayout;
	LinearLayout stepThreeLayout;
	ImageView progressImage;

	private UserInfo userInfo;

	Map<String, Object> result;

	// 1: 发送验证码, 2: 重置提现密码
	static void sendRequest(BackWithdrawalPasswordActivity activity, int requestType) {
		try {
			RequestParams params = new RequestParams();
			switch (requestType) {
			case 1:
				// The two request types read userId, phone, password, repassword and verifyCode
				// from the activity fields, so those must be filled before the call; an unknown
				// type sends nothing.
				params.addQueryStringParameter("userId", activity.userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) activity.getApplication()).getToken());
				params.addQueryStringParameter("phone", activity.phone);
				params.addQueryStringParameter("type", "getoldpas");
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.app-server.example/app/user/account/send.htm",
						params, new BackWithdrawalPasswordVerifyCodeCallback(activity));
				break;

			case 2:
				params.addQueryStringParameter("userId", activity.userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) activity.getApplication()).getToken());
				params.addQueryStringParameter("password", activity.password);
				params.addQueryStringParameter("repassword", activity.repassword);
				params.addQueryStringParameter("code", activity.verifyCode);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.app-server.example/app/user/account/resetWithdrawalPassword.htm",
						params, new BackWithdrawalPasswordResetCallback(activity));
				break;

			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 处理请求的返回结果
	static void handleResult(BackWithdrawalPasswordActivity activity) {
		try {
			// Reset before any check, so the flag is false again whatever the response holds.
			activity.requesting = false;
			if (activity.result != null && !"".equals(activity.result)) {
				if ("1".equals(activity.result.get("resultCode"))) {
					// At step 1, success only confirms the code was sent and leaves step
					// unchanged. At step 2, it swaps the second layout for the third, shows the
					// third progress image, relabels the button and sets step to 3. Success at
					// step 3 does nothing.
					if (activity.step == 1) {
						ToastHelper.show(activity.context, R.string.get_verify_code_success);
					} else if (activity.step == 2) {
						activity.progressImage.setBackgroundResource(R.drawable.back_password_progress_three);
						activity.stepTwoLayout.setVisibility(View.GONE);
						activity.stepThreeLayout.setVisibility(View.VISIBLE);
						activity.operationButton.setText(R.string.complete);
						activity.step = 3;
					}
				} else {
					String resultMsg = (String) activity.result.get("resultMsg");
					ToastHelper.show(activity.context, resultMsg);
					// 会话过期时跳转到登录页
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
							.equals(resultMsg)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_not_work);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	static void setStepTwo(BackWithdrawalPasswordActivity activity) {
		activity.step = 2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_withdrawal_password);
		try {
			backView = (TextView) findViewById(R.id.tv_back);
			phoneView = (TextView) findViewById(R.id.tv_back_withdrawal_password_phone);
			verifyCodeEdit = (EditText) findViewById(R.id.et_back_withdrawal_password_verify_code);
			newPasswordEdit = (EditText) findViewById(R.id.et_reset_password);
			confirmPasswordEdit = (EditText) findViewById(R.id.et_reset_confirm_password);
			getVerifyCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
			operationButton = (Button) findViewById(R.id.btn_operation);
			stepOneLayout = (LinearLayout) findViewById(R.id.ll_back_withdrawal_password_one);
			stepTwoLayout = (LinearLayout) findViewById(R.id.ll_back_withdrawal_password_two);
			stepThreeLayout = (LinearLayout) findViewById(R.id.ll_back_withdrawal_password_three);
			progressImage = (ImageView) findViewById(R.id.iv_back_withdrawal_password_progress);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			Bundle initValues = getIntent().getBundleExtra("initValues");
			if (initValues != null
					&& initValues.containsKey("userInfo")) {
				userInfo = (UserInfo) initValues
						.getSerializable("userInfo");
				try {
					phone = userInfo.getPhone();
					if (!StringUtils.isEmpty(phone)) {
						// Keeps the first three and last four characters, so "12345678901" becomes
						// "123****8901". A phone shorter than 11 characters throws inside the
						// inner try, which logs it, so userId below is still set.
						phoneView.setText(phone.substring(0, 3)
								+ "****"
								+ phone.substring(7, 11));
					}
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}

			userId = ((MyApplication) getApplication()).getUserId();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		try {
			// 返回
			backView.setOnClickListener(new BackWithdrawalPasswordBackClickListener(this));

			// 获取验证码
			getVerifyCodeButton.setOnClickListener(new BackWithdrawalPasswordVerifyCodeClickListener(this));

			// 操作
			operationButton.setOnClickListener(new BackWithdrawalPasswordOperationClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	Handler handler = new BackWithdrawalPasswordHandler(this);
}
