/*
 * Lets the logged-in user set a withdrawal password. onCreate reads the user id from the
 * application and attaches a text watcher to the password field and a click listener to the submit
 * button. sendSetPasswordRequest posts userId, the session token, password and repassword taken
 * from the activity's fields, and handleSetPasswordResult processes responseData afterwards. On
 * success the activity returns RESULT_OK and finishes; on failure it shows the server's message
 * and, for one specific message, opens LoginActivity.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

/**
 * 设置提现密码
 * 
 * 
 */
public class SetWithdrawalPasswordActivity extends BaseActivity {

	private TextView backText;
	private TextView titleText;
	LinearLayout passwordLayout;
	EditText passwordInput;
	LinearLayout repasswordLayout;
	EditText confirmInput;
	LinearLayout hintLayout;

	private Button submitButton;

	/**
	 * Cleared at the start of handleSetPasswordResult on every outcome.
	 */
	boolean requesting = false;
	Map<String, Object> responseData;
	String userId;
	/**
	 * sendSetPasswordRequest reads this field and repassword exactly as they stand, so both must
	 * be filled before the request is sent.
	 */
	String password;
	String repassword;

	Handler handler = new SetWithdrawalPasswordHandler(this);

	/**
	 * 处理设置提现密码请求的返回结果
	 */
	static void handleSetPasswordResult(SetWithdrawalPasswordActivity activity) {
		try {
			activity.requesting = false;
			// A null responseData means there is no usable response, and only the network_error
			// toast is shown.
			if (null != activity.responseData && !"".equals(activity.responseData)) {
				if ("1".equals(activity.responseData.get("resultCode"))) {
					ToastHelper.show(activity.context, R.string.set_withdrawal_password_success);
					// Returns RESULT_OK with an empty Intent to whichever activity started this
					// one for a result, then closes.
					activity.setResult(RESULT_OK, new Intent());
					activity.finish();
				} else {
					String resultMsg = (String) activity.responseData.get("resultMsg");
					ToastHelper.show(activity.context, resultMsg);
					// Only a failure message equal to this fixed string constant opens
					// LoginActivity; every other message is just shown as a toast.
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
							.equals(resultMsg)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 提交设置提现密码请求
	 */
	static void sendSetPasswordRequest(SetWithdrawalPasswordActivity activity) {
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", activity.userId);
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
					((MyApplication) activity.getApplication()).getToken());
			params.addQueryStringParameter("password", activity.password);
			params.addQueryStringParameter("repassword", activity.repassword);
			new HttpUtils().send(HttpRequest.HttpMethod.POST,
					"https://www.app-backend.example/app/user/account/setWithdrawalPassword.htm",
					params, new SetWithdrawalPasswordCallback(activity));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_set_withdrawal_password);
		try {
			backText = (TextView) findViewById(R.id.mainTitleLeftTV);
			titleText = (TextView) findViewById(R.id.mainTitleCenterTV);
			passwordInput = (EditText) findViewById(R.id.set_withdrawal_passwordInput);
			confirmInput = (EditText) findViewById(R.id.set_withdrawal_confirmInput);
			submitButton = (Button) findViewById(R.id.add_goods_save);
			passwordLayout = (LinearLayout) findViewById(R.id.passwordLayout);
			repasswordLayout = (LinearLayout) findViewById(R.id.repasswordLayout);
			hintLayout = (LinearLayout) findViewById(R.id.hintLayout);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			titleText.setText(R.string.set_withdrawal_password);
			this.userId = ((MyApplication) getApplication()).getUserId();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			backText.setOnClickListener(new SetWithdrawalPasswordBackListener(
					this));
			// Only the first password field gets a text watcher; the confirmation field has none.
			passwordInput
					.addTextChangedListener(new SetWithdrawalPasswordTextWatcher(
							this));
			submitButton
					.setOnClickListener(new SetWithdrawalPasswordSubmitListener(
							this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
