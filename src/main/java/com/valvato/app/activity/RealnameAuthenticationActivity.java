/*
 * Submits a user's real name and ID card number for verification and reports the outcome. onCreate
 * binds the views, reads the user id from MyApplication and attaches the back and submit
 * listeners. submitAuthentication posts userId, the application token, realName and idCard through
 * xUtils HttpUtils with a RealnameAuthCallback, and handleAuthResult reads the response map held
 * in resultData. On success the real name goes back to the caller in an "initValues" bundle and
 * the screen closes.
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

/**
 * 用户实名认证页面
 */
public class RealnameAuthenticationActivity extends BaseActivity {
	
	private TextView backView;
	private TextView titleView;
	EditText nameEdit;
	EditText idCardEdit;
	private Button submitButton;
	
	/**
	 * submitAuthentication sends these fields, not the edit boxes' text, so they must be filled
	 * before a submit.
	 */
	String realName;
	String idCard;
	String userId;
	
	boolean requesting = false;
	
	/**
	 * Parsed server response read by handleAuthResult; null is treated as a network failure.
	 */
	Map<String, Object> resultData;
	
	Handler handler = new RealnameHandler(this);
	
	/**
	 * 处理实名认证结果
	 * @param activity
	 */
	static void handleAuthResult(RealnameAuthenticationActivity activity) {
		try{
			// Cleared before any branch, so every outcome ends the in-flight state, including
			// errors and the network-failure branch.
			activity.requesting = false;
			if (activity.resultData != null && !"".equals(activity.resultData)) {
				// Matches only when resultCode is the String "1"; a numeric 1 or any other value
				// takes the error branch and shows resultMsg.
				if ("1".equals(activity.resultData.get("resultCode"))) {
					ToastHelper.show(activity.context, R.string.realname_success);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The caller receives the name under "realname" inside the "initValues"
					// bundle, together with RESULT_OK.
					bundle.putString("realname", activity.realName);
					intent.putExtra("initValues", bundle);
					activity.setResult(RESULT_OK, intent);
					activity.finish();
				} else {
					String msg = (String) activity.resultData.get("resultMsg");
					ToastHelper.show(activity.context, msg);
					// 会话失效时跳转登录
					if ("您还未登录或会话已过期，请重新登录".equals(msg)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_error);
			}
		} catch (Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 提交实名认证请求
	 * @param activity
	 */
	static void submitAuthentication(RealnameAuthenticationActivity activity) {
		try{
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", activity.userId);
			// The token is read from MyApplication at send time, so a token set after onCreate is
			// still the one sent.
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
					((MyApplication) activity.getApplication()).getToken());
			params.addQueryStringParameter("realname", activity.realName);
			params.addQueryStringParameter("idcard", activity.idCard);
			new HttpUtils().send(HttpMethod.POST,
					"https://www.finance-app.example/app/user/account/realnameAuthentication.htm",
					params, new RealnameAuthCallback(activity));
		} catch (Exception e){
			ErrorLogger.log(e);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.realname_authentication);
    	// 控件初始化
    	try{
    		backView = (TextView) findViewById(R.id.action_confirm);
    		titleView = (TextView) findViewById(R.id.title_content);
    		nameEdit = (EditText) findViewById(R.id.authentication_name);
    		idCardEdit = (EditText) findViewById(R.id.authentication_id_card);
    		submitButton = (Button) findViewById(R.id.authentication_submit_button);
    	} catch (Exception e){
    		ErrorLogger.log(e);
    	}
    	try{
    		titleView.setText(R.string.real_name_authentication);
    		userId = ((MyApplication) getApplication()).getUserId();
    	} catch (Exception e){
    		ErrorLogger.log(e);
    	}
		try{
			backView.setOnClickListener(new RealnameBackClickListener(this));
			submitButton.setOnClickListener(new RealnameSubmitClickListener(this));
		} catch (Exception e){
			ErrorLogger.log(e);
		}
    }
}
