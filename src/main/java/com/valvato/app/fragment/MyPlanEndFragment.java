/*
 * Lists the user's plans of request type "3" in a pull-to-refresh list, loading them from a server
 * page by page. onCreateView wires the list to an adapter built on the shared planInfos list and
 * starts a first-page load. loadPlans posts the request and passes the action code to
 * PlanEndRequestCallBack. showPlans then reads the reply stored in responseData, fills planInfos
 * and hasMore, and refreshes the adapter. Action 104 replaces what is loaded, while 105 sends
 * lastPlanId and appends, so lastPlanId must hold the last shown plan's id before a 105 load.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.MyPlanActivity;
import com.valvato.app.adapter.PlanEndAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.PlanInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPlanEndFragment extends BaseFragment {

	/**
	 * Set from the reply's isMore flag on each successful load; it stays true until a first reply
	 * says otherwise.
	 */
	boolean hasMore = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_plan, null);
		this.activity = this.getActivity();
		// Each setup stage has its own try block, so a failure here is logged and the later stages
		// still run.
		try{
			refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list_my_plan);
			this.listView = refreshListView.getRefreshableView();
		}catch(Exception e){
			ErrorLogger.log(e);
		}
		try{
			// Casting to MyPlanActivity means a fragment hosted by any other activity throws here;
			// the exception is logged, and neither the adapter nor the first load is set up.
			this.userId = ((MyApplication) ((MyPlanActivity)this.activity).getApplication()).getUserId();
			
			this.planInfos = new ArrayList<PlanInfo>();
			// The adapter is built on the same list object that showPlans later clears and fills.
			this.planAdapter = new PlanEndAdapter(activity, this.planInfos);
			listView.setAdapter(planAdapter);
			// The refresh indicator is shown before the first-page (104) load is sent.
			refreshListView.setRefreshing();
			this.loadPlans(104);
		}catch(Exception e){
			ErrorLogger.log(e);
		}
		try{
			listView.setOnItemClickListener(new PlanEndItemClickListener(this));
			refreshListView.setOnRefreshListener(new PlanEndRefreshListener(this));
		}catch(Exception e){
			ErrorLogger.log(e);
		}
		return rootView;
	}
	
	/**
	 * Posts userId, the session token and type 3; the action code rides along in the callback so
	 * that showPlans knows whether to replace or append. Any exception while building or sending
	 * is only logged.
	 */
	final void loadPlans(final int action) {
		try{
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", userId);
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication)((MyPlanActivity)this.activity).getApplication()).getToken());
			params.addQueryStringParameter("type", "3");
			// 105 continues after the last plan already loaded; 104 starts from the first page
			if(105 == action){
				params.addQueryStringParameter("lastPlanId", this.lastPlanId);
			}
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST, "https://www.planservice.example/app/user/financial/myPlan.htm", 
					params, new PlanEndRequestCallBack(this, action));
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Static, with the fragment passed in explicitly; it relies on responseData already holding
	 * the parsed reply. Message 103 goes to uiHandler first, before any check on the reply.
	 */
	static void showPlans(MyPlanEndFragment fragment, int action) {
		try{
			fragment.uiHandler.sendEmptyMessage(103);
			if(fragment.responseData != null && !"".equals(fragment.responseData)){
				if("1".equals(fragment.responseData.get("resultCode"))){
					// Only a first-page load clears the list; with action 105, a reply of 5 plans
					// after 10 already loaded leaves 15.
					if(104 == action){
						fragment.planInfos.clear();
					}
					// Each entry is a map whose values are turned into strings by
					// StringUtils.valueOf. A missing planInfos key throws and lands in the catch
					// block below, which skips the hasMore and adapter updates.
					List list = (List) fragment.responseData.get("planInfos");
					for(int index = 0; index < list.size(); index++){
						Map map = (Map) list.get(index);
						PlanInfo plan = new PlanInfo();
						plan.setPlanId(StringUtils.valueOf(map.get("planId")));
						plan.setName(StringUtils.valueOf(map.get("name")));
						plan.setAddMoney(StringUtils.valueOf(map.get("addMoney")));
						plan.setRate(StringUtils.valueOf(map.get("rate")));
						plan.setMoney(StringUtils.valueOf(map.get("money")));
						plan.setTakeMoney(StringUtils.valueOf(map.get("takeMoney")));
						plan.setEndTime(StringUtils.valueOf(map.get("endTime")));
						fragment.planInfos.add(plan);
					}
					// Only the exact string "1" keeps hasMore true; any other value or a missing
					// key sets it to false.
					if("1".equals(fragment.responseData.get("isMore"))){
						fragment.hasMore = true;
					}else{
						fragment.hasMore = false;
					}
					fragment.planAdapter.setData(fragment.planInfos);
					return;
				}
				// Any resultCode other than "1" shows the load-failed toast; one fixed resultMsg
				// text also opens LoginActivity.
				ToastHelper.show(fragment.activity, R.string.load_data_failed);
				if("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
						.equals(fragment.responseData.get("resultMsg"))){
					Intent intent = new Intent(fragment.activity, LoginActivity.class);
					fragment.activity.startActivity(intent);
				}
			}else{
				// A null reply is reported as a network failure.
				ToastHelper.show(fragment.activity, R.string.network_not_work);
			}
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
	Map<String, Object> responseData;
	Handler uiHandler = new PlanEndHandler(this);
	List<PlanInfo> planInfos;
	PlanEndAdapter planAdapter;
	String lastRefreshTime = "";
	private ListView listView;
	PullToRefreshListView refreshListView;
	private String userId;
	String lastPlanId;
}
