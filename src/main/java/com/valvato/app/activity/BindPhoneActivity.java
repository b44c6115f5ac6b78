/*
 * Binds or changes the user's phone number in two server steps: first it requests a verification
 * code for the entered phone, then it submits the phone and the code. sendRequest picks the
 * endpoint by type, and the handle*Result methods read sendCodeResult or bindResult, which must be
 * set before they run. The phone, code and bindType fields, not the views, are what get sent, so
 * they must hold the entered values before each request. A successful bind returns the phone to
 * the caller and closes the screen.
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
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

public class BindPhoneActivity extends BaseActivity {
	private TextView backView;

	private TextView titleView;

	EditText phoneEdit;
	EditText codeEdit;
	Button sendCodeButton;
	String phone;
	String code;

	private Button submitButton;

	Map<String, Object> sendCodeResult;
	Map<String, Object> bindResult;

	String userId;
	/**
	 * Read from the "type" entry of the "initValues" bundle and sent with both requests. "band"
	 * selects the bind title and any other value selects the modify title. If the entry is absent,
	 * bindType stays null and no title is set.
	 */
	String bindType;
	/**
	 * Reset to false at the start of both result handlers, whatever the outcome.
	 */
	boolean submitting = false;

	Handler handler = new BindPhoneHandler(this);

	/**
	 * Type 1 requests a code and type 2 submits the binding. Both send the user id, the app token,
	 * the phone and bindType, and type 2 also sends the code. Other types send nothing. Responses
	 * come back through the callback objects, and errors while sending are only logged.
	 */
	static void sendRequest(BindPhoneActivity activity, int type) {
		try {
			RequestParams params = new RequestParams();
			switch (type) {
			case 1:
				params.addQueryStringParameter("userId", activity.userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) activity.getApplication()).getToken());
				params.addQueryStringParameter("phone", activity.phone);
				params.addQueryStringParameter("type", activity.bindType);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.api.example/app/user/account/send.htm", params,
						new BindPhoneSendCodeCallback(activity));
				break;
			case 2:
				params.addQueryStringParameter("userId", activity.userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) activity.getApplication()).getToken());
				params.addQueryStringParameter("phone", activity.phone);
				params.addQueryStringParameter("code", activity.code);
				params.addQueryStringParameter("type", activity.bindType);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.api.example/app/user/account/bindPhone.htm", params,
						new BindPhoneBindCallback(activity));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Success only shows a toast, and the screen stays open for the code to be entered. Failure
	 * shows resultMsg and opens LoginActivity when the message equals one fixed server message. A
	 * null result shows the request-failed toast.
	 */
	static void handleSendCodeResult(BindPhoneActivity activity) {
		try {
			activity.submitting = false;
			if (activity.sendCodeResult != null && !"".equals(activity.sendCodeResult)) {
				if ("1".equals(activity.sendCodeResult.get("resultCode"))) {
					ToastHelper.show(activity.context, R.string.send_code_success);
				} else {
					String message = (String) activity.sendCodeResult.get("resultMsg");
					ToastHelper.show(activity.context, message);
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
							.equals(message)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	static void handleBindResult(BindPhoneActivity activity) {
		try {
			activity.submitting = false;
			// A null result shows the request-failed toast. Any resultCode other than the String
			// "1" is treated as failure.
			if (activity.bindResult != null && !"".equals(activity.bindResult)) {
				if ("1".equals(activity.bindResult.get("resultCode"))) {
					ToastHelper.show(activity.context, R.string.bind_phone_success);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("phone", activity.phone);
					intent.putExtra("initValues", bundle);
					// The caller receives the bound phone under "phone" in the "initValues" bundle.
					activity.setResult(RESULT_OK, intent);
					// setResult is called before finish so the result reaches the caller.
					activity.finish();
				} else {
					// The cast means a non-string resultMsg throws, which is only logged and shows
					// no toast.
					String message = (String) activity.bindResult.get("resultMsg");
					ToastHelper.show(activity.context, message);
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
							.equals(message)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);

		try {
			backView = (TextView) findViewById(R.id.back);
			titleView = (TextView) findViewById(R.id.title);

			phoneEdit = (EditText) findViewById(R.id.phone);
			codeEdit = (EditText) findViewById(R.id.code);
			sendCodeButton = (Button) findViewById(R.id.send_code);
			submitButton = (Button) findViewById(R.id.next_btn);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			Intent intent = getIntent();
			Bundle values = intent.getBundleExtra("initValues");
			if (values != null) {
				if (values.containsKey("type")) {
					bindType = values.getString("type");
					if ("band".equals(bindType)) {
						titleView.setText(R.string.bind_phone_title);
					} else {
						titleView.setText(R.string.modify_phone_title);
					}
				}
			}
			// userId comes from the application, not from the intent, so it is set even when
			// "initValues" is missing.
			userId = ((MyApplication) getApplication()).getUserId();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		try {
			backView.setOnClickListener(new BindPhoneCloseClickListener(this));
			sendCodeButton.setOnClickListener(new BindPhoneSendCodeClickListener(this));
			submitButton.setOnClickListener(new BindPhoneVerifyClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
