/*
 * Resets either the login password (mode 1) or the withdrawal password (mode 2) using a
 * verification code and user id passed in through the "initValues" bundle. onCreate builds the
 * views and a centred success popup, reads the extras, and attaches the listeners.
 * sendResetRequest posts newPassword, confirmPassword, verifyCode and userId to the endpoint
 * chosen by mode, with a callback that holds the activity. handleResetResult then reads
 * responseData and does one of three things: shows the popup in mode 1, toasts and finishes in
 * mode 2, or shows the server's message on failure. The static methods read the activity's
 * package-private fields directly, so those fields must be filled before a request is sent.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
 * 重置密码
 * 
 */
public class ResetPasswordActivity extends BaseActivity {

	TextView backText;
	private TextView titleText;
	EditText passwordInput;
	EditText repasswordInput;

	private Button submitButton;

	/**
	 * Reset to false by handleResetResult whenever a result is handled, whatever the outcome.
	 */
	boolean requesting = false;
	Map<String, Object> responseData;
	String verifyCode;
	String userId;
	String newPassword;
	String confirmPassword;
	/**
	 * Stays 1 (login password) when the extras carry no "flag"; only the value 2 switches the
	 * title, the user id source and the endpoint.
	 */
	int mode=1;

	// 成功提示
	PopupWindow successPopup;
	private ImageView popupCloseImage;
	private ImageView popupImage;
	private TextView popupText;
	private Button popupLoginButton;
	private Button popupSecondButton;

	Handler handler = new ResetPasswordHandler(this);

	/**
	 * Accepts a null or already hidden window without doing anything, and logs rather than throws
	 * any failure from dismiss.
	 */
	static void dismissPopup(PopupWindow window) {
		try {
			if (null != window && window.isShowing()) {
				window.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 提交重置请求：1 重置登录密码，2 重置提现密码
	 * 
	 * @param mode 重置类型
	 */
	static void sendResetRequest(ResetPasswordActivity activity, int mode) {
		try {
			RequestParams params = new RequestParams();
			// Any mode other than 1 or 2 builds no request and sends nothing, so no callback runs
			// and the result handler is never reached.
			switch (mode) {
			case 1:
				params.addQueryStringParameter("password", activity.newPassword);
				params.addQueryStringParameter("repassword", activity.confirmPassword);
				params.addQueryStringParameter("code", activity.verifyCode);
				params.addQueryStringParameter("userId", activity.userId);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.app-backend.example/app/user/password/resetPassword.htm",
						params, new ResetPasswordCallback(activity));
				break;
			case 2:
				// Unlike mode 1, the withdrawal reset also sends the application's session token
				// under a fixed parameter name, so it depends on a logged-in session.
				params.addQueryStringParameter("userId", activity.userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) activity.getApplication()).getToken());
				params.addQueryStringParameter("password", activity.newPassword);
				params.addQueryStringParameter("repassword", activity.confirmPassword);
				params.addQueryStringParameter("code", activity.verifyCode);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.app-backend.example/app/user/account/resetWithdrawalPassword.htm",
						params, new ResetWithdrawalPasswordCallback(activity));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 处理重置请求的返回结果
	 */
	static void handleResetResult(ResetPasswordActivity activity) {
		try {
			activity.requesting = false;
			// A null responseData is treated as a network failure and only shows the network_error
			// toast.
			if (null != activity.responseData && !"".equals(activity.responseData)) {
				// Success is only the String "1" under resultCode; any other value, including a
				// non-String 1, takes the failure branch.
				if ("1".equals(activity.responseData.get("resultCode"))) {
					if (activity.mode == 1) {
						// 显示成功提示
						PopupWindow popup = activity.successPopup;
						if (null != popup) {
							try {
								if (!popup.isShowing()) {
									// The popup is anchored to backText at the screen centre, and
									// the window behind it is dimmed to half opacity; the popup's
									// dismiss listener is attached in onCreate.
									popup.showAtLocation(activity.backText, Gravity.CENTER, 0, 0);
									WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
									lp.alpha = 0.5f;
									activity.getWindow().setAttributes(lp);
								}
							} catch (Exception e) {
								ErrorLogger.log(e);
							}
						}
					} else {
						ToastHelper.show(activity.context, ToastHelper.getString(activity.context, R.string.reset_withdrawal_password_success));
						activity.finish();
					}
				} else {
					String resultMsg = (String) activity.responseData.get("resultMsg");
					ToastHelper.show(activity.context, resultMsg);
					// The toast is shown on every failure, but LoginActivity is opened only in
					// mode 2 and only when the message equals this fixed string constant.
					if (activity.mode == 2
							&& "\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reset_password);
		try {
			backText = (TextView) findViewById(R.id.mainTitleLeftTV);
			titleText = (TextView) findViewById(R.id.mainTitleCenterTV);
			passwordInput = (EditText) findViewById(R.id.passwordInput);
			repasswordInput = (EditText) findViewById(R.id.repasswordInput);
			submitButton = (Button) findViewById(R.id.registSubmitButton);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			View popupView = LayoutInflater.from(this).inflate(
					R.layout.popup_success, null);
			popupCloseImage = (ImageView) popupView.findViewById(R.id.closeButton);
			popupLoginButton = (Button) popupView
					.findViewById(R.id.popupLoginButton);
			popupLoginButton.setText("立即登录");
			popupSecondButton = (Button) popupView
					.findViewById(R.id.popupSecondButton);
			popupSecondButton.setVisibility(View.GONE);
			popupImage = (ImageView) popupView
					.findViewById(R.id.popupImageView);
			popupText = (TextView) popupView.findViewById(R.id.popupTextView);
			// The popup width is the screen width minus 200 pixels; for example, a 1080-pixel-wide
			// display gives 880 pixels.
			successPopup = new PopupWindow(popupView, dm.widthPixels - 200,
					WindowManager.LayoutParams.WRAP_CONTENT);
			// Outside touch, focus and a non-null background drawable are set together so that
			// touching outside the popup can close it.
			successPopup.setOutsideTouchable(true);
			successPopup.setFocusable(true);
			successPopup.setBackgroundDrawable(new BitmapDrawable());
			successPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			Bundle extras = getIntent().getBundleExtra("initValues");
			if (null != extras) {
				if (extras.containsKey("code")) {
					this.verifyCode = extras.getString("code");
				}
				if (extras.containsKey("userId")) {
					this.userId = extras.getString("userId");
				}
				if (extras.containsKey("flag")) {
					this.mode = extras.getInt("flag");
				}
			}
			// In mode 2 any userId from the extras is replaced by the logged-in user's id from the
			// application.
			if(mode == 2){
				titleText.setText(R.string.reset_withdrawal_password);
				userId = ((MyApplication) getApplication()).getUserId();
			}else{
				titleText.setText(R.string.reset_password);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// The listeners are wired in their own try block, so a view lookup that failed above
		// surfaces here as a logged exception instead of stopping onCreate.
		try {
			backText.setOnClickListener(new ResetPasswordBackListener(this));
			submitButton.setOnClickListener(new ResetPasswordSubmitListener(this));
			popupCloseImage.setOnClickListener(new ResetPasswordPopupCloseListener(
					this));
			popupLoginButton.setOnClickListener(new ResetPasswordPopupLoginListener(
					this));
			successPopup.setOnDismissListener(new ResetPasswordPopupDismissListener(
					this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

}
