/*
 * Shows the user's plan list in a pull-to-refresh list. onCreateView sets up the adapter around
 * the shared plans list and starts a 104 load. loadPlans posts the request and hands this fragment
 * and the load type to the callback object. updatePlans reads responseMap, adds the parsed
 * PlanInfo entries to plans, sets hasMore from isMore and passes the list to the adapter.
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.MyPlanActivity;
import com.valvato.app.adapter.PlanAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.PlanInfo;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPlanApplyFragment extends BaseFragment {
	
	// 用户编号
	private String userId;
	// 下拉刷新列表
	PullToRefreshListView pullListView;
	// 列表
	private ListView listView;
	// 计划列表
	List<PlanInfo> plans;
	// 计划列表适配器
	PlanAdapter adapter;
	// 消息处理器
	Handler handler = new PlanApplyHandler(this);
	// 是否还有更多数据
	boolean hasMore = true;
	// 最后一条记录编号
	String lastPlanId;
	String lastRefreshTime = "";
	// 请求返回数据
	Map<String, Object> responseMap;

	/**
	 * 请求计划列表，105 时按最后一条记录编号加载更多
	 */
	final void loadPlans(final int loadType) {
		// Every request sends type "1". Any loadType other than 105 sends no lastPlanId, so the list
		// is requested from the start.
		try {
			RequestParams params = new RequestParams();
	        params.addQueryStringParameter("userId", userId);
	        // The token comes from the application reached through a cast to MyPlanActivity. If
	        // another activity hosts the fragment, the cast throws, the catch below logs it, and
	        // no request is sent.
	        params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) ((MyPlanActivity) activity).getApplication()).getToken());
	        params.addQueryStringParameter("type", "1");
	        if(105 == loadType) {
	        	params.addQueryStringParameter("lastPlanId", lastPlanId);
	        }
	        HttpUtils httpUtils = new HttpUtils();
			// xUtils sends the request asynchronously, so this returns at once. The callback gets
			// loadType so the result can be handled per load type.
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.finance-app.example/app/user/financial/myPlan.htm", params, new PlanApplyRequestCallBack(this, loadType));
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 解析返回的计划列表并刷新列表，104 时先清空已有数据
	 */
	static void updatePlans(MyPlanApplyFragment fragment, int loadType) {
		try {
			// Message 103 is sent before the response is checked, so it goes out on the success
			// and failure paths alike.
			fragment.handler.sendEmptyMessage(103);
			if (fragment.responseMap != null && !"".equals(fragment.responseMap)) {
				if ("1".equals(fragment.responseMap.get("resultCode"))) {
					// Only a successful 104 load empties plans, so a failed one keeps the shown list.
					if (104 == loadType) {
						fragment.plans.clear();
					}
					// If planInfos is missing, size() throws and the catch logs it. A 104 load
					// will already have cleared plans by then.
					List planInfos = (List) fragment.responseMap.get("planInfos");
					for (int i = 0; i < planInfos.size(); i++) {
						Map item = (Map) planInfos.get(i);
						PlanInfo plan = new PlanInfo();
						plan.setPlanId(StringUtils.toStr(item.get("planId")));
						plan.setName(StringUtils.toStr(item.get("name")));
						plan.setAddMoney(StringUtils.toStr(item.get("addMoney")));
						plan.setRate(StringUtils.toStr(item.get("rate")));
						plan.setJkTime(StringUtils.toStr(item.get("jkTime")));
						plan.setStatus(StringUtils.toStr(item.get("status")));
						plan.setSysj(StringUtils.toStr(item.get("sysj")));
						plan.setJindu(StringUtils.toStr(item.get("jindu")));
						plan.setType(StringUtils.toStr(item.get("type")));
						fragment.plans.add(plan);
					}
					// Only the string "1" sets hasMore; "0", a number 1 or a missing key all give
					// false.
					if ("1".equals(fragment.responseMap.get("isMore"))) {
						fragment.hasMore = true;
					} else {
						fragment.hasMore = false;
					}
					// The adapter gets the same list object it was built with in onCreateView.
					fragment.adapter.setData(fragment.plans);
					return;
				}
				// Any resultCode other than "1" ends up here. It shows the failure toast, and one
				// exact resultMsg value also opens LoginActivity.
				ToastHelper.showToastRes(fragment.activity, R.string.load_data_failed);
				if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55".equals(fragment.responseMap.get("resultMsg"))) {
					Intent intent = new Intent(fragment.activity, LoginActivity.class);
					fragment.activity.startActivity(intent);
				}
			} else {
				// A null responseMap is reported as a network problem.
				ToastHelper.showToastRes(fragment.activity, R.string.network_not_work);
			}
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_my_plan, null);
		// activity must be set before loadPlans, which casts it to reach the token.
		activity = this.getActivity();
		
		try {
			pullListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list_my_plan);
			listView = pullListView.getRefreshableView();
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			userId = ((MyApplication) ((MyPlanActivity) activity).getApplication()).getUserId();
			// plans is created before the adapter so both refer to one list.
			plans = new ArrayList<PlanInfo>();
			adapter = new PlanAdapter(activity, plans);
			listView.setAdapter(adapter);
			
			// The refresh indicator is shown while the first 104 load runs.
			pullListView.setRefreshing();
			loadPlans(104);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		
        try {
            // If the view lookup above failed, listView is null; the call throws and the error is
            // only logged.
            listView.setOnItemClickListener(new PlanApplyItemClickListener(this));
            pullListView.setOnRefreshListener(new PlanApplyRefreshListener(this));
        } catch(Exception e) {
        	ErrorLogger.log(e);
        }
        
		return rootView;
		
	}

}
