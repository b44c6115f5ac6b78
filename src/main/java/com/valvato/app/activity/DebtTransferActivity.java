/*
 * Lets the user offer one debt holding for transfer. The debt arrives in the launching intent, its
 * name and value are shown, and submitTransfer posts the user id, token, debt id, value and price
 * to the server. DebtTransferCallback passes the reply to processTransferResult through the shared
 * result field, which closes the screen on success or otherwise shows the server's message and
 * opens LoginActivity when the session has expired. The submitting flag is cleared whenever a
 * reply is processed.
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
import com.valvato.app.model.DebtInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

public class DebtTransferActivity extends BaseActivity {
	
	private TextView backButton;
	private TextView titleView;
	private TextView debtNameView;
	private TextView amountView;
	EditText priceEditText;
	private Button submitButton;
	
	/**
	 * Set in onCreate from the debt's full value and sent unchanged as the value parameter.
	 */
	Double transferValue;
	Double transferPrice;
	
	String userId;	
	DebtInfo debtInfo;
	
	boolean submitting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_debttransfer);
		//初始化UI
		try {
			backButton = (TextView)findViewById(R.id.backBtn);
			titleView = (TextView)findViewById(R.id.title);
			debtNameView = (TextView)findViewById(R.id.debtName);
			amountView = (TextView)findViewById(R.id.amount);
			priceEditText = (EditText)findViewById(R.id.price);
			submitButton = (Button)findViewById(R.id.submit);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		//初始化数据
        try {
        	// The debt comes from a Bundle stored under "initValues" with key "debtInfo"; if
        	// either is missing debtInfo stays null, the next lines throw and the catch logs it,
        	// leaving the labels unset.
        	Bundle bundle = getIntent().getBundleExtra("initValues");
        	if(null != bundle){
        		if(bundle.containsKey("debtInfo")){
        			debtInfo = (DebtInfo)bundle.getSerializable("debtInfo");
        		}
        	}
        	titleView.setText(R.string.apply_debt_transfer);
        	debtNameView.setText(debtInfo.getName());
        	transferValue = StringUtils.toDouble(debtInfo.getValue());
        	// Example: a value of "1000" is parsed to 1000.0, formatted by formatAmount and shown
        	// with 元 appended.
        	amountView.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(transferValue.doubleValue()))).append("元").toString());
        	userId = ((MyApplication)this.getApplication()).getUserId();            
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		//添加监听器
		try {
			backButton.setOnClickListener(new DebtTransferBackListener(this));
			submitButton.setOnClickListener(new DebtTransferSubmitListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Reads the reply from the activity's result field and decides whether the screen closes or
	 * stays open.
	 */
	static void processTransferResult(DebtTransferActivity activity) {
		try {
			activity.submitting = false;
			if (activity.result != null && !"".equals(activity.result)) {
				if ("1".equals(activity.result.get("resultCode"))) {
					ToastHelper.showToast(activity.context, R.string.debt_transfer_success);
					// The screen closes only on success, so after a failure the user stays and can
					// submit again.
					activity.finish();
				} else {
					// On failure the server's own message is shown, not a fixed string.
					String message = (String)activity.result.get("resultMsg");
					ToastHelper.showToast(activity.context, message);
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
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
	
	static void submitTransfer(DebtTransferActivity activity) {
		try {
			RequestParams params = new RequestParams();
			//userId
			params.addQueryStringParameter("userId", activity.userId);
			//token
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) activity.getApplication()).getToken());
			params.addQueryStringParameter("debtId", activity.debtInfo.getId());
			// String.valueOf on a Double yields a form like "1000.0", which is how value and price
			// are sent.
			params.addQueryStringParameter("value", String.valueOf(activity.transferValue));
			params.addQueryStringParameter("price", String.valueOf(activity.transferPrice));
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST, "https://www.app-server.example/app/user/financial/debtTransfer.htm", params, new DebtTransferCallback(activity));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	Map<String, Object> result;
	Handler handler = new DebtTransferHandler(this);
}
