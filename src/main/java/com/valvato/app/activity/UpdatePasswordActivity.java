/*
 * Screen for changing the login password. onCreate finds the inputs, builds a success popup, reads
 * userId and the session token from the application and attaches the listeners. loadData posts the
 * old, new and confirm passwords with UpdatePasswordResultCallback as the response callback, and
 * parseResultData reads the parsed reply from resultMap. On success the popup is shown over a
 * dimmed window, and backUserInfo closes the screen, handing the session key back to the caller.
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
 * 修改登录密码
 */
public class UpdatePasswordActivity extends BaseActivity {

	private TextView backText;
	private TextView titleText;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	private Button submitButton;

	/**
	 * Cleared in parseResultData whenever a response is handled.
	 */
	boolean submitting = false;
	/**
	 * Parsed server reply read by parseResultData; a null value is reported as a network error.
	 */
	Map<String, Object> resultMap;
	/**
	 * userId and sessionKey are filled in onCreate from MyApplication.
	 */
	String userId;
	String sessionKey;
	/**
	 * loadData sends these three fields as they stand; nothing in this class copies them from the
	 * EditTexts, so they must be set before loadData is called.
	 */
	String oldPassword;
	String newPassword;
	String confirmPassword;

	// 成功提示
	private PopupWindow successPopup;
	private ImageView popupCloseImage;
	private Button popupLoginButton;

	Handler handler = new UpdatePasswordHandler(this);

	/**
	 * 发送修改密码请求
	 */
	void loadData() {
		// Any exception while building or sending the request is logged and not rethrown.
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", userId);
			// The session key is sent under this fixed parameter name.
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", sessionKey);
			params.addQueryStringParameter("oldPassword", oldPassword);
			params.addQueryStringParameter("password", newPassword);
			params.addQueryStringParameter("repassword", confirmPassword);
			// The method is POST, but every value goes into the query string; the reply arrives
			// asynchronously in UpdatePasswordResultCallback.
			new HttpUtils().send(HttpRequest.HttpMethod.POST,
					"https://www.finance-app.example/app/user/password/updatePassword.htm",
					params, new UpdatePasswordResultCallback(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 处理修改密码结果：成功时显示提示
	 */
	void parseResultData() {
		try {
			// Reset before the result is inspected, so it is false after every handled reply,
			// whether it succeeded or failed.
			submitting = false;
			if (resultMap != null) {
				// The check uses String equals, so resultCode must be the string "1"; any other
				// value, including a missing key, takes the error branch.
				if ("1".equals(resultMap.get("resultCode"))) {
					// Prevents the popup from being shown a second time while it is already open.
					if (!successPopup.isShowing()) {
						// backText serves only as the anchor that supplies a window token;
						// Gravity.CENTER with offsets 0,0 centres the popup on screen.
						successPopup.showAtLocation(backText, Gravity.CENTER, 0, 0);
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						// Dims the activity behind the popup to half opacity;
						// UpdatePasswordPopupDismissListener sets it back to 1 when the popup
						// closes.
						lp.alpha = 0.5f;
						getWindow().setAttributes(lp);
					}
				} else {
					// The server's resultMsg is shown as a toast; if it is not a String, the cast
					// throws and the exception is logged below.
					String message = (String) resultMap.get("resultMsg");
					ToastHelper.showToast(context, message);
					// Only this exact message text opens LoginActivity; this screen is not
					// finished and stays underneath.
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
				}
			} else {
				// A null resultMap is treated as a network failure.
				ToastHelper.showToast(context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 关闭提示，带着 sessionKey 返回用户信息页面
	 */
	void backUserInfo(String sessionKey) {
		try {
			// Dismissing the popup fires UpdatePasswordPopupDismissListener, which restores the
			// window alpha before the activity finishes.
			if (successPopup.isShowing()) {
				successPopup.dismiss();
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The caller receives the key under "sessionKey" inside an "initValues" bundle,
			// together with RESULT_OK.
			bundle.putString("sessionKey", sessionKey);
			intent.putExtra("initValues", bundle);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		try {
			backText = (TextView) findViewById(R.id.mainTitleLeftTV);
			titleText = (TextView) findViewById(R.id.mainTitleCenterTV);
			oldPasswordInput = (EditText) findViewById(R.id.oldPasswordInput);
			newPasswordInput = (EditText) findViewById(R.id.passwordInput);
			confirmPasswordInput = (EditText) findViewById(R.id.repasswordInput);
			submitButton = (Button) findViewById(R.id.updatePasswordSubmitButton);

			// The popup is the screen width minus 200 px wide, so a 1080 px screen gives 880 px;
			// its height wraps its content.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			View popupView = LayoutInflater.from(this).inflate(R.layout.popup_success, null);
			popupCloseImage = (ImageView) popupView.findViewById(R.id.closeButton);
			popupLoginButton = (Button) popupView.findViewById(R.id.popupLoginButton);
			successPopup = new PopupWindow(popupView, dm.widthPixels - 200,
					WindowManager.LayoutParams.WRAP_CONTENT);
			// Outside touch and focus let a tap outside the popup, or Back, dismiss it;
			// PopupWindow only reacts to outside touches when a background drawable is set, which
			// is why an empty BitmapDrawable is supplied.
			successPopup.setOutsideTouchable(true);
			successPopup.setFocusable(true);
			successPopup.setBackgroundDrawable(new BitmapDrawable());
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// Each step has its own try block, so a failed view lookup above is logged and the user id
		// and token are still read.
		try {
			titleText.setText(R.string.update_password);
			userId = ((MyApplication) getApplication()).getUserId();
			sessionKey = ((MyApplication) getApplication()).getToken();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// Listeners are attached last, once the views and the popup have been created.
		try {
			backText.setOnClickListener(new UpdatePasswordCloseListener(this));
			submitButton.setOnClickListener(new UpdatePasswordSubmitListener(this));
			popupCloseImage.setOnClickListener(new UpdatePasswordBackListener(this));
			popupLoginButton.setOnClickListener(new UpdatePasswordLoginRedirectListener(this));
			successPopup.setOnDismissListener(new UpdatePasswordPopupDismissListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
