/*
 * Collects feedback text and an optional contact and sends them to the server. onCreate finds the
 * views, sets the title and a hint with its closing words colored, then attaches the back, submit
 * and text-change listeners. submitFeedback posts the content and contact fields with the app
 * version, a fixed type and the device model; FeedbackCallback leads the reply to
 * processFeedbackResult through the shared result field. The submitting flag is cleared whenever a
 * reply is processed.
 */
package com.valvato.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

public class FeedbackActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleView;
	TextView countView;
	private TextView hintView;
	
	EditText contentInput;
	EditText contactInput;
	private Button submitButton;
	
	Map<String, Object> result;
	
	boolean submitting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_feedback);
		//初始化UI
		try {
			backButton = (TextView)findViewById(R.id.backBtn);
			titleView = (TextView)findViewById(R.id.title);
			countView = (TextView)findViewById(R.id.count);
			hintView = (TextView)findViewById(R.id.hint);
			contentInput = (EditText)findViewById(R.id.content);
			contactInput = (EditText)findViewById(R.id.contact);
			submitButton = (Button)findViewById(R.id.submit);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		//初始化数据
		try {
			titleView.setText(R.string.feedback);
			SpannableStringBuilder builder = new SpannableStringBuilder("建议留下手机号以便我们及时与您联系，如果您的建议被采纳，示例理财将为您提供精美奖品！");
			// The span starts just after the character 供 and stops one character before the end,
			// so the final punctuation keeps the default color.
			builder.setSpan(new ForegroundColorSpan(ToastHelper.getColor(context, R.color.orange)), "建议留下手机号以便我们及时与您联系，如果您的建议被采纳，示例理财将为您提供精美奖品！".indexOf("供") + 1, "建议留下手机号以便我们及时与您联系，如果您的建议被采纳，示例理财将为您提供精美奖品！".length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			hintView.setText(builder);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}		
		//添加监听器
		try {
			backButton.setOnClickListener(new FeedbackBackListener(this));
			submitButton.setOnClickListener(new FeedbackSubmitListener(this));
			contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Reads the reply from result: success shows a toast and closes the screen, failure shows the
	 * server's message, and a missing reply shows a network error.
	 */
	static void processFeedbackResult(FeedbackActivity activity) {
		try {
			activity.submitting = false;
			if (activity.result != null && !"".equals(activity.result)) {
				if ("1".equals(activity.result.get("resultCode"))) {
					ToastHelper.showToast(activity.context, R.string.feedback_success);
					// Finishing only on success keeps the typed text on screen for a retry after a
					// failure.
					activity.finish();
				} else {
					String message = (String)activity.result.get("resultMsg");
					ToastHelper.showToast(activity.context, message);
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Sends the content and contact fields, not the EditText contents, so those fields must be
	 * filled before this call; unlike the other screens, no user id or token is sent.
	 */
	static void submitFeedback(FeedbackActivity activity) {
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("content", activity.content);
			params.addQueryStringParameter("contact", activity.contact);
			params.addQueryStringParameter("version", StringUtils.getVersionName(activity.context));
			params.addQueryStringParameter("type", "1");
			params.addQueryStringParameter("model", Build.MODEL);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST, "https://www.app-server.example/app/base/addFeedback.htm", params, new FeedbackCallback(activity));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	Handler handler = new FeedbackHandler(this);
	
	/**
	 * The only reader of these two fields in this class is submitFeedback.
	 */
	String content;
	String contact;
}
