/*
 * Shows one month of a user's budget entries in a pull-to-refresh list, with arrows to step the
 * month back and forward. onCreate finds the views, builds an empty list and adapter, starts a
 * fresh load and then attaches the listeners. loadBudgetDetails posts the user id, token, month
 * offset and, when paging, lastId; BudgetDetailCallback carries the reply on to
 * processBudgetDetailResult. That method refills the shared budgetDetails list in place and hands
 * it back to the adapter, so budgetDetails, result, hasMore and loading are state shared by the
 * request and reply sides.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.BudgetDetailAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.BudgetDetail;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BudgetDetailActivity extends BaseActivity {
	
	private TextView backButton;
	private TextView titleView;
	private TextView monthView;
	private ImageView prevMonthButton;
	private ImageView nextMonthButton;
	
	PullToRefreshListView refreshListView;
	private ListView listView;
	
	private String userId;
	
	List<BudgetDetail> budgetDetails;
	BudgetDetailAdapter adapter;
	Map<String, Object> result;
	
	/**
	 * Starts true so the first page can be asked for, then is overwritten from the server's isMore
	 * flag after each successful reply.
	 */
	boolean hasMore = true;
	String lastId;
	String lastRefreshTime = "";
	/**
	 * Cleared at the start of processBudgetDetailResult, whatever the reply holds.
	 */
	boolean loading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_budgetdetail);
		//初始化UI
		try{
			backButton = (TextView)findViewById(R.id.backBtn);
			titleView = (TextView)findViewById(R.id.title);
			monthView = (TextView)findViewById(R.id.monthView);
			prevMonthButton = (ImageView)findViewById(R.id.prevMonth);
			nextMonthButton = (ImageView)findViewById(R.id.nextMonth);
			refreshListView = (PullToRefreshListView)findViewById(R.id.listView);
			listView = refreshListView.getRefreshableView();
		}catch(Exception e){
			ErrorLogger.log(e);
		}
		//初始化数据
		try{
			userId = ((MyApplication)getApplication()).getUserId();
			budgetDetails = new ArrayList<BudgetDetail>();
			// The adapter wraps the same list object that processBudgetDetailResult later clears
			// and appends to, so the list must exist before the first request goes out.
			adapter = new BudgetDetailAdapter(context, budgetDetails);
			listView.setAdapter(adapter);
			refreshListView.setRefreshing();
			loadBudgetDetails(REQUEST_FRESH);
			//显示月份
			updateMonthText();
		}catch(Exception e){
			ErrorLogger.log(e);
		}		
		//添加监听器
		try{
			backButton.setOnClickListener(new BudgetDetailBackListener(this));
			prevMonthButton.setOnClickListener(new BudgetDetailPrevMonthListener(this));
			nextMonthButton.setOnClickListener(new BudgetDetailNextMonthListener(this));
			refreshListView.setOnRefreshListener(new BudgetDetailRefreshListener(this));
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	/**
	 * Months counted from the current one: 0 is this month and -1 is last month; the value drives
	 * both the header text and the month request parameter.
	 */
	int monthOffset = 0;
	final void updateMonthText(){
		// Example: in March with monthOffset -1, Calendar.add moves back to February; crossing a
		// year works too, so -3 in January gives October of the year before.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, monthOffset);
		monthView.setText(StringUtils.formatDate(new Date(calendar.getTimeInMillis()), "yyyy年M月"));
	}
	/**
	 * REQUEST_FRESH replaces the list; REQUEST_GET appends the page that follows lastId.
	 */
	static final int REQUEST_FRESH = 104; 
	static final int REQUEST_GET = 105;
	final void loadBudgetDetails(int type){
		try{
			RequestParams params = new RequestParams();
			//userId
			params.addQueryStringParameter("userId", userId);	
			//token
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",((MyApplication) this.getApplication()).getToken());
			//month
			params.addQueryStringParameter("month", String.valueOf(monthOffset));
			// Only paging requests carry lastId, so a fresh load asks for the first page.
			if(REQUEST_GET == type){
				params.addQueryStringParameter("lastId", lastId);
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST, "https://www.app-server.example/app/user/account/budgetDetail.htm", params, new BudgetDetailCallback(this, type));
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	/**
	 * Applies the reply in the activity's result field to the list, following the request type it
	 * was sent with.
	 */
	static void processBudgetDetailResult(BudgetDetailActivity activity, int type){
		try{
			activity.loading = false;
			activity.handler.sendEmptyMessage(103);
			//刷新时清空列表
			if(REQUEST_FRESH == type){
				activity.budgetDetails.clear();
			}
			if(activity.result != null && !"".equals(activity.result)){
				if("1".equals(activity.result.get("resultCode"))){
					// Each entry is a map whose values are copied into a new BudgetDetail as
					// strings and appended in server order after any entries already held.
					List list = (List)activity.result.get("budgetDetails");
					for(int index = 0; index < list.size(); index++){
						Map map = (Map)list.get(index);
						BudgetDetail detail = new BudgetDetail();
						detail.setF01(StringUtils.asString(map.get("F01")));
						detail.setTypeName(StringUtils.asString(map.get("typeName")));
						detail.setF05(StringUtils.asString(map.get("F05")));
						detail.setF06(StringUtils.asString(map.get("F06")));
						detail.setF07(StringUtils.asString(map.get("F07")));
						detail.setF09(StringUtils.asString(map.get("F09")));
						activity.budgetDetails.add(detail);
					}
					String countText = "当前页数据条数：" + activity.budgetDetails.size();
					// Any isMore value other than "1", including a missing one, ends paging.
					if("1".equals(activity.result.get("isMore"))){
						activity.hasMore = true;
					}else{
						activity.hasMore = false;
					}
					activity.adapter.setData(activity.budgetDetails);
					// Returning here skips the failure toast below.
					return;
				}
				ToastHelper.showToast(activity.context, R.string.request_failed);
				// The login redirect depends on an exact match with the server's session-expired
				// message text.
				if("您还未登录或会话已过期，请重新登录".equals((String)activity.result.get("resultMsg"))){
					Intent intent = new Intent(activity.context, LoginActivity.class);
					activity.context.startActivity(intent);
				}
				// The adapter is updated on failure too, so a list cleared by a refresh is shown
				// as empty.
				activity.adapter.setData(activity.budgetDetails);
			}else{
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	Handler handler = new BudgetDetailHandler(this);
}
