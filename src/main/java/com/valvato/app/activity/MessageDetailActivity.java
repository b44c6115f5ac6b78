/*
 * Shows one message passed in through the launching intent's "initValues" bundle: its title, its
 * formatted send time and its content. If the message's status equals the name of
 * MessageStatus.WD, it also posts a status update carrying the user id, session token and message
 * id. handleUpdateStatusResult reads the reply from resultMap and, on resultCode "1", lowers the
 * unread count cached in the application's UserInfo. Each stage of onCreate has its own try/catch,
 * so a failure is logged and the later stages still run.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.enums.MessageStatus;
import com.valvato.app.model.UserMessage;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

	private TextView backView;
	private TextView titleView;
	private TextView contentView;
	private TextView titleText;
	private TextView timeView;
	UserInfo userInfo;
	private String userId;
	Map<String, Object> resultMap;
	private UserMessage message;
	
	Handler messageHandler = new MessageDetailHandler(this);
	
	//处理更新消息状态接口的返回结果，成功时未读消息数减一
	static void handleUpdateStatusResult(MessageDetailActivity activity) {
		// Works on whatever resultMap holds when called; a null map gives the network-error toast,
		// and a null userInfo throws inside the try and is only logged.
		try {
			if (activity.resultMap != null && !"".equals(activity.resultMap)) {
				if ("1".equals(activity.resultMap.get("resultCode"))) {
					// For example, a stored unread count of "5" becomes "4" and is written back as
					// a string on the shared UserInfo object.
					int unreadCount = StringUtils.toInt(activity.userInfo.getUnreadCount()) - 1;
					activity.userInfo.setUnreadCount(String.valueOf(unreadCount));
				} else {
					ToastHelper.showToast(activity.context, R.string.load_failed);
					// Only this exact server message opens LoginActivity; every other failure only
					// shows the load-failed toast.
					if ("您还未登录或会话已过期，请重新登录".equals(activity.resultMap.get("resultMsg"))) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		
		try {
			backView = (TextView)findViewById(R.id.backButton);
			titleView = (TextView)findViewById(R.id.titletext);
			titleText = (TextView)findViewById(R.id.mdetail_titletext);
			timeView = (TextView)findViewById(R.id.mdetail_time);
			contentView = (TextView)findViewById(R.id.mdetail_content);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			Intent intent = this.getIntent();
			// If the bundle or its "message" key is missing, message stays null, the next lines
			// throw, and the catch below skips the display and the status request, but the back
			// listener is still attached.
			Bundle bundle= intent.getBundleExtra("initValues");
			if (bundle != null) {
				if (bundle.containsKey("message")) {
					message = (UserMessage) bundle.getSerializable("message");
				}
			}
			titleView.setText(R.string.messagecontent);
			titleText.setText(message.getTitle());
			// getSendTime must hold epoch milliseconds as a decimal string, for example
			// "1500000000000"; anything else throws NumberFormatException and also skips the
			// status request.
			timeView.setText(StringUtils.formatDate(new Date(Long.parseLong(message.getSendTime()))));
			contentView.setText(message.getContent());
			// The user id and UserInfo come from the application object and must be set before the
			// request is built and before the result handler runs.
			userId = ((MyApplication) this.getApplication()).getUserId();
			userInfo = ((MyApplication) this.getApplication()).getUserInfo();
			
			
			//消息类型为WD时调用更新消息状态的接口
			if(MessageStatus.WD.name().equals(message.getStatus())){
				// The request is sent only for messages whose status string equals the name of
				// MessageStatus.WD; any other status sends nothing.
				try{
					RequestParams params = new RequestParams();
					params.addQueryStringParameter("userId", userId);
					params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) getApplication()).getToken());
					params.addQueryStringParameter("id", message.getId());
					HttpUtils httpUtils = new HttpUtils();
					// Sends a POST with the values as query-string parameters; the reply goes to
					// MessageStatusCallback, which is given this activity.
					httpUtils.send(HttpMethod.POST, "https://www.finance-app.example/app/user/info/updateMessageStatus.htm",params, 
							new MessageStatusCallback(this)
					);
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			// Kept in its own try so the back button still gets its listener when loading the
			// message failed.
			backView.setOnClickListener(new MessageBackListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
