/*
 * Shows the user's financial summary and links to recharge, withdraw, invest, transfer, record and
 * help screens. onCreate finds the views, sets the title, creates an empty TenderAccount and posts
 * the user id and token for the account totals; each menu row gets its own click listener.
 * FinancialCountCallback leads the reply to processFinancialCountResult through the shared result
 * field, which fills tenderAccount and writes five of its amounts to the summary views. Nothing
 * here blocks a second request while one is pending.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.TenderAccount;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

public class FinancialManageActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleView;

	TextView totalAssetView;
	TextView investedView;
	TextView interestView;
	TextView pendingView;
	TextView earnedView;

	private RelativeLayout rechargeLayout;
	private RelativeLayout withdrawLayout;
	private RelativeLayout investLayout;
	private RelativeLayout transferLayout;
	private RelativeLayout recordLayout;
	private RelativeLayout helpLayout;

	private String userId;

	/**
	 * Created before the request is sent, so the reply fills an object that already exists instead
	 * of building a new one.
	 */
	TenderAccount tenderAccount;

	Map<String, Object> result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_financial);
		//初始化UI
		try {
			backButton = (TextView)findViewById(R.id.backBtn);
			titleView = (TextView)findViewById(R.id.title);
			totalAssetView = (TextView)findViewById(R.id.totalAsset);
			investedView = (TextView)findViewById(R.id.invested);
			interestView = (TextView)findViewById(R.id.interest);
			pendingView = (TextView)findViewById(R.id.pending);
			earnedView = (TextView)findViewById(R.id.earned);
			rechargeLayout = (RelativeLayout)findViewById(R.id.rechargeLayout);
			withdrawLayout = (RelativeLayout)findViewById(R.id.withdrawLayout);
			investLayout = (RelativeLayout)findViewById(R.id.investLayout);
			transferLayout = (RelativeLayout)findViewById(R.id.transferLayout);
			recordLayout = (RelativeLayout)findViewById(R.id.recordLayout);
			helpLayout = (RelativeLayout)findViewById(R.id.helpLayout);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		//初始化数据
		try {
			titleView.setText(R.string.financial_management);
			userId = ((MyApplication) this.getApplication()).getUserId();
			tenderAccount = new TenderAccount();
			// The request has its own try, so a failure while building or sending it is logged
			// without skipping the title and account setup above.
			try{
				RequestParams params = new RequestParams();
				//userId
				params.addQueryStringParameter("userId", userId);	
				//token
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",((MyApplication) this.getApplication()).getToken());
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpMethod.POST, "https://www.app-server.example/app/user/financial/userFinancialCount.htm", params, new FinancialCountCallback(this));
			}catch(Exception e){
				ErrorLogger.log(e);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		//添加监听器
		try {
			backButton.setOnClickListener(new FinancialBackListener(this));
			rechargeLayout.setOnClickListener(new FinancialRechargeClickListener(this));
			withdrawLayout.setOnClickListener(new FinancialWithdrawClickListener(this));
			investLayout.setOnClickListener(new FinancialInvestClickListener(this));
			transferLayout.setOnClickListener(new FinancialTransferClickListener(this));
			recordLayout.setOnClickListener(new FinancialRecordClickListener(this));
			helpLayout.setOnClickListener(new FinancialHelpClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Applies the account totals in result to tenderAccount and the summary views, or shows the
	 * failure message.
	 */
	static void processFinancialCountResult(FinancialManageActivity activity) {
		try {
			if (activity.result != null && !"".equals(activity.result)) {
				if ("1".equals(activity.result.get("resultCode"))) {
					// The totals come from a nested map under "tenderAccount"; every key is copied
					// as a string, though only jrsy, tzzje, yzzje, yxzc and sbzc are shown on
					// screen.
					Map map = (Map)activity.result.get("tenderAccount");
					activity.tenderAccount.setJrsy(StringUtils.asString(map.get("jrsy")));
					activity.tenderAccount.setTzzje(StringUtils.asString(map.get("tzzje")));
					activity.tenderAccount.setYzzje(StringUtils.asString(map.get("yzzje")));
					activity.tenderAccount.setYxjrsy(StringUtils.asString(map.get("yxjrsy")));
					activity.tenderAccount.setYxzc(StringUtils.asString(map.get("yxzc")));
					activity.tenderAccount.setYxyz(StringUtils.asString(map.get("yxyz")));
					activity.tenderAccount.setSbjrsy(StringUtils.asString(map.get("sbjrsy")));
					activity.tenderAccount.setSbzc(StringUtils.asString(map.get("sbzc")));
					activity.tenderAccount.setSbyz(StringUtils.asString(map.get("sbyz")));
					Double jrsy = StringUtils.toDouble(activity.tenderAccount.getJrsy());
					activity.totalAssetView.setText(StringUtils.formatAmount(StringUtils.round(jrsy).doubleValue()));
					Double tzzje = StringUtils.toDouble(activity.tenderAccount.getTzzje());
					activity.investedView.setText(StringUtils.formatAmount(StringUtils.round(tzzje).doubleValue()));
					Double yzzje = StringUtils.toDouble(activity.tenderAccount.getYzzje());
					activity.interestView.setText(StringUtils.formatAmount(StringUtils.round(yzzje).doubleValue()));
					Double yxzc = StringUtils.toDouble(activity.tenderAccount.getYxzc());
					// The pending and earned amounts get 元 appended; the three headline figures
					// are shown bare.
					activity.pendingView.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(StringUtils.round(yxzc).doubleValue()))).append("元").toString());
					Double sbzc = StringUtils.toDouble(activity.tenderAccount.getSbzc());
					activity.earnedView.setText(new StringBuilder(String.valueOf(StringUtils.formatAmount(StringUtils.round(sbzc).doubleValue()))).append("元").toString());
				} else {
					// On failure the server's own message is shown, and the exact session-expired
					// text also opens LoginActivity.
					String message = (String)activity.result.get("resultMsg");
					ToastHelper.showToast(activity.context, message);
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				// A missing reply leaves the views at their layout defaults and shows only a
				// network error.
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	Handler handler = new FinancialManageHandler(this);
}
