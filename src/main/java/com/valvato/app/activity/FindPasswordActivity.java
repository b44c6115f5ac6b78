/*
 * Runs a password-recovery screen that requests a verification code and reacts to the server's
 * reply. onCreate binds the views, takes a mode flag from the "initValues" bundle extra, sets the
 * title to match, reads the user id from MyApplication, and attaches click listeners.
 * requestVerifyCode posts to one of two endpoints depending on type and passes the activity to a
 * callback. handleVerifyCodeResponse reads the activity's response map and updates requesting and
 * userId. The static methods and listeners share the activity's phone, userId, response,
 * requesting and flag fields.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

public class FindPasswordActivity extends BaseActivity {
	EditText phoneEditText;
	EditText verifyCodeEditText;
	private TextView sendCodeTextView;
	private TextView titleTextView;
	Button nextButton;
	private Button submitButton;

	String phone;
	String code;
	/**
	 * Reply map read by handleVerifyCodeResponse through the keys resultCode, resultMsg and
	 * userId; it must be set before that method runs.
	 */
	Map<String, Object> response;
	String userId;
	/**
	 * Reset to false by handleVerifyCodeResponse whatever the reply.
	 */
	boolean requesting = false;
	/**
	 * Mode 1 unless initValues says otherwise; mode 2 changes the title, leaves userId alone after
	 * a successful reply and allows the login redirect.
	 */
	int flag = 1;
	Handler handler = new FindPasswordHandler(this);

	/**
	 * Requests a verification code: type 1 by phone number, type 2 for the
	 * logged-in account.
	 */
	static void requestVerifyCode(FindPasswordActivity activity, int type) {
		try {
			RequestParams params = new RequestParams();
			switch (type) {
			case 1:
				params.addQueryStringParameter("phone", activity.phone);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.lender.example/app/user/password/getVerifyCode.htm",
						params, new PhoneVerifyCodeCallback(activity));
				break;
			case 2:
				params.addQueryStringParameter("userId", activity.userId);
				// Sends the session token from MyApplication under this parameter name.
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) activity.getApplication()).getToken());
				params.addQueryStringParameter("phone", activity.phone);
				params.addQueryStringParameter("type", "getoldpas");
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.lender.example/app/user/account/send.htm",
						params, new AccountVerifyCodeCallback(activity));
				break;
			// Any other type sends nothing and leaves no callback pending.
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	static void handleVerifyCodeResponse(FindPasswordActivity activity) {
		try {
			// Cleared before any check, so a null reply or a thrown exception still leaves
			// requesting false.
			activity.requesting = false;
			if (activity.response != null && !"".equals(activity.response)) {
				// Compared as the string "1", so an Integer 1 in the map counts as failure.
				if ("1".equals(activity.response.get("resultCode"))) {
					ToastHelper.show(activity.context, R.string.get_verify_code_success);
					if (activity.flag == 1) {
						// In mode 1 the server's userId replaces the one read in onCreate.
						activity.userId = StringUtils.asString(activity.response.get("userId"));
					}
				} else {
					String message = (String) activity.response.get("resultMsg");
					ToastHelper.show(activity.context, message);
					// session expired: send the user back to the login screen
					if (activity.flag == 2
							&& "\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
									.equals(message)) {
						// Starts LoginActivity without finishing this screen, so it stays on the
						// back stack.
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				// A null reply is reported as a network error.
				ToastHelper.show(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword);
		try {
			phoneEditText = (EditText) this
					.findViewById(R.id.findpassword_phoneInput);
			verifyCodeEditText = (EditText) this
					.findViewById(R.id.findpassword_verifyCodeInput);
			sendCodeTextView = (TextView) this
					.findViewById(R.id.findpassword_sendCodeBtn);
			titleTextView = (TextView) this.findViewById(R.id.default_titleBar);
			nextButton = (Button) this.findViewById(R.id.findpassword_nextBtn);
			submitButton = (Button) this.findViewById(R.id.renamepwd_submit);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		try{
			Bundle initValues = getIntent().getBundleExtra("initValues");
			// Without the extra or its "flag" key, flag keeps its default of 1.
			if(initValues!=null && initValues.containsKey("flag"))
			{
				flag = initValues.getInt("flag");
			}
			if(flag==2)
			{
				titleTextView.setText(R.string.find_pwd_title2);
			}
			else
			{
				titleTextView.setText(R.string.find_pwd_title1);
			}
			
			
			// If setting the title throws, this line is skipped and userId stays null until a mode
			// 1 reply supplies it.
			userId = ((MyApplication) getApplication()).getUserId();
		}
		catch(Exception e)
		{
			ErrorLogger.log(e);
		}
		// Kept in its own try so a failure while reading the extra does not stop the listeners
		// being attached.
		try {
			sendCodeTextView.setOnClickListener(new FindPasswordSendCodeClickListener(this));
			nextButton.setOnClickListener(new FindPasswordNextClickListener(this));
			submitButton.setOnClickListener(new FindPasswordSubmitClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
