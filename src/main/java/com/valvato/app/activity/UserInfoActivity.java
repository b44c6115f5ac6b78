/*
 * Shows the signed-in user's name and a masked phone number, and handles logout. onCreate takes a
 * UserInfo from the launching intent's "initValues" bundle and the user ID from MyApplication,
 * then attaches listener objects that are given this activity. logout posts the user ID and stored
 * token with a LogoutCallback. showLogoutResult then reads resultMap; on success it clears the
 * stored credentials and closes the screen. Each stage of onCreate runs in its own try block, so a
 * failure there is logged and later stages still run.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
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

public class UserInfoActivity extends BaseActivity {

	/**
	 * Read from MyApplication in onCreate and sent by logout as the userId query parameter.
	 */
	String userId;
	/**
	 * 返回图标
	 */
	private TextView backView;
	
	/**
	 * 用户名
	 */
	private TextView usernameView;
	
	/**
	 * 手机号
	 */
	private TextView phoneView;
	
	/**
	 * 修改密码布局
	 */
	private RelativeLayout updatePasswordLayout;
	
	/**
	 * 退出按钮
	 */
	private Button logoutButton;
	
	/**
	 * 返回结果
	 */
	Map<String, Object> resultMap;
	
	/**
	 * 登录用户信息模型
	 */
	private UserInfo userInfo;
	
	/**
	 * 是否正在注销
	 */
	boolean loggingOut = false;
	
	/**
	 * 消息
	 */
	Handler handler = new UserInfoHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		/* 获取UI引用 */
		try {
			this.backView = (TextView)super.findViewById(R.id.tv_back);
			this.usernameView = (TextView)super.findViewById(R.id.tv_user_info_username);
			this.phoneView = (TextView)super.findViewById(R.id.tv_user_info_phone);
			this.updatePasswordLayout = (RelativeLayout)super.findViewById(R.id.rl_user_info_update_password);
			this.logoutButton = (Button)super.findViewById(R.id.btn_logout);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		
		/* 移交数据 */
		try {
			Intent intent = super.getIntent();
			Bundle initValues = intent.getBundleExtra("initValues");
			if (initValues != null && initValues.containsKey("userInfo")) {
				this.userInfo = (UserInfo) initValues.getSerializable("userInfo");
				try {
					// If the intent carried no userInfo, the name and phone views keep their
					// layout text.
					this.usernameView.setText(this.userInfo.getUserName());
					String phone = this.userInfo.getPhone();
					if (!StringUtils.isEmpty(phone)) {
						StringBuilder phoneBuilder = new StringBuilder();
						// Masking keeps the first three and last four characters of an
						// 11-character number, so "12345678901" becomes "123****8901". A phone
						// shorter than 11 characters makes substring throw, and the inner catch
						// logs it after the username has already been set.
						phoneBuilder.append(phone.substring(0, 3));
						phoneBuilder.append("****");
						phoneBuilder.append(phone.substring(7, 11));
						this.phoneView.setText(phoneBuilder.toString());
					}
				} catch (Exception ex) {
					ErrorLogger.log(ex);
				}
			}
			
			/* 获取登录成功后的用户ID */
			this.userId = ((MyApplication)super.getApplication()).getUserId();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		/* 绑定事件 */
		try {
			/* 点击返回 */
			this.backView.setOnClickListener(new UserInfoBackClickListener(this));
			
			/* 设置修改密码点击事件 */
			this.updatePasswordLayout.setOnClickListener(new UpdatePasswordClickListener(this));
			
			/* 设置退出点击事件 */
			this.logoutButton.setOnClickListener(new LogoutClickListener(this));
		} catch (Exception ex) {
			// If a view lookup failed above, its null reference throws here and the remaining
			// listeners are not attached.
			ErrorLogger.log(ex);
		}
	}
	
	/**
	 * 处理注销结果
	 */
	void showLogoutResult() {
		try {
			// Reset before any branch, so every outcome leaves the screen no longer marked as
			// logging out.
			this.loggingOut = false;
			if (this.resultMap != null && !"".equals(this.resultMap)) {
				// Success requires resultCode to be exactly the string "1"; a numeric value takes
				// the failure branch.
				if ("1".equals(this.resultMap.get("resultCode"))) {
					ToastHelper.show(this.context, R.string.logout_success);
					/* 清除登录信息 */
					((MyApplication)super.getApplication()).setUserName("");
					((MyApplication)super.getApplication()).setPassword("");
					((MyApplication)super.getApplication()).setUserId("");
					((MyApplication)super.getApplication()).setToken("");
					// The credentials are blanked to empty strings rather than null before
					// closing. IndexFragment.onResume then finds an empty user ID and shows its
					// login link.
					super.finish();
				} else {
					String message = (String) this.resultMap.get("resultMsg");
					ToastHelper.showToastText(this.context, message);
					/* 会话失效时跳转登录 */
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
						// LoginActivity starts only on an exact match of the server message, and
						// this activity stays open beneath it.
						Intent intent = new Intent(this.context, LoginActivity.class);
						this.context.startActivity(intent);
					}
				}
			} else {
				// A null resultMap is treated as a network failure.
				ToastHelper.show(this.context, R.string.network_not_work);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
	
	/**
	 * 标记正在注销
	 */
	void markLoggingOut() {
		// showLogoutResult is the only shown code that clears this flag again.
		this.loggingOut = true;
	}
	
	/**
	 * 注销
	 */
	void logout() {
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", this.userId);
			// The token is sent under a fixed parameter name next to userId; both travel as
			// query-string parameters of a POST.
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
					((MyApplication)super.getApplication()).getToken());
			// The request is asynchronous, and LogoutCallback receives the response, so nothing
			// after send can rely on its result.
			new HttpUtils().send(
				HttpRequest.HttpMethod.POST, 
				"https://www.finance-app.example/app/user/logout.htm", 
				params, 
				new LogoutCallback(this));
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
}
