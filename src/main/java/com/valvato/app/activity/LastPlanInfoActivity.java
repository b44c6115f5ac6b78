/*
 * Shows the newest plans as a pull-to-refresh list that loads in pages. onCreate creates an empty
 * planInfos list, wraps it in PlanInfoAdapter, shows the refreshing state and calls
 * loadPlanInfos(104) for the first load; the back, item-click and refresh listeners each get the
 * activity. loadPlanInfos posts to the lastList endpoint and passes loadType on to
 * LastPlanInfoRequestCallback. handleLoadResult parses the result field into PlanInfo objects,
 * appends them, updates hasMore from the response and passes the list to the adapter.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.R;
import com.valvato.app.adapter.PlanInfoAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.PlanInfo;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最新方案
 */
public class LastPlanInfoActivity extends BaseActivity {

	private TextView backView;
	private ListView planListView;
	PullToRefreshListView pullListView;
	PlanInfoAdapter planAdapter;

	/**
	 * The adapter is given this same list object in onCreate, and handleLoadResult refills it in
	 * place before calling setData.
	 */
	List<PlanInfo> planInfos;
	String lastPlanId;
	Map<String, Object> result;
	boolean hasMore = true;
	String lastRefreshTime = "";

	final void loadPlanInfos(int loadType) {
		try {
			RequestParams params = new RequestParams();
			// 105: 从最后一条方案之后继续加载
			if (105 == loadType) {
				// Only a 105 load sends lastPlanId; any other type sends no parameters.
				params.addQueryStringParameter("lastPlanId",
						lastPlanId);
			}
			
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"https://www.app-server.example/app/financial/yxlc/lastList.htm", params, 
					new LastPlanInfoRequestCallback(this, loadType));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 解析返回的方案列表并刷新适配器
	static void handleLoadResult(LastPlanInfoActivity activity, int loadType) {
		try {
			// Message 103 is sent before the result is looked at, so the handler gets it on
			// success and failure alike.
			activity.handler.sendEmptyMessage(103);
			// 104: 重新加载，先清空列表
			if (104 == loadType) {
				// The list is emptied before the response is checked; a 105 load keeps the earlier
				// items and appends after them.
				activity.planInfos.clear();
			}
			if (activity.result != null && !"".equals(activity.result)) {
				if ("1".equals(activity.result.get("resultCode"))) {
					List list = (List) activity.result.get("planInfos");
					// Each entry is a map keyed by field name, and every value goes through
					// StringUtils.asString. F12 and F21 are not copied, and progress comes from
					// the key "proess". A missing planInfos list throws here and is logged by the
					// catch below.
					for (int index = 0; index < list.size(); index++) {
						Map map = (Map) list.get(index);
						PlanInfo planInfo = new PlanInfo();
						planInfo.setF01(StringUtils.asString(map.get("F01")));
						planInfo.setF02(StringUtils.asString(map.get("F02")));
						planInfo.setF03(StringUtils.asString(map.get("F03")));
						planInfo.setF04(StringUtils.asString(map.get("F04")));
						planInfo.setF05(StringUtils.asString(map.get("F05")));
						planInfo.setF06(StringUtils.asString(map.get("F06")));
						planInfo.setF07(StringUtils.asString(map.get("F07")));
						planInfo.setF08(StringUtils.asString(map.get("F08")));
						planInfo.setF09(StringUtils.asString(map.get("F09")));
						planInfo.setF10(StringUtils.asString(map.get("F10")));
						planInfo.setF11(StringUtils.asString(map.get("F11")));
						planInfo.setF13(StringUtils.asString(map.get("F13")));
						planInfo.setF14(StringUtils.asString(map.get("F14")));
						planInfo.setF15(StringUtils.asString(map.get("F15")));
						planInfo.setF16(StringUtils.asString(map.get("F16")));
						planInfo.setF17(StringUtils.asString(map.get("F17")));
						planInfo.setF18(StringUtils.asString(map.get("F18")));
						planInfo.setF19(StringUtils.asString(map.get("F19")));
						planInfo.setF20(StringUtils.asString(map.get("F20")));
						planInfo.setF22(StringUtils.asString(map.get("F22")));
						planInfo.setF23(StringUtils.asString(map.get("F23")));
						planInfo.setF24(StringUtils.asString(map.get("F24")));
						planInfo.setBidTypeName(StringUtils.asString(map.get("bidTypeName")));
						planInfo.setCurrentTime(StringUtils.asString(map.get("currentTime")));
						planInfo.setProgress(StringUtils.asString(map.get("proess")));
						activity.planInfos.add(planInfo);
					}
					// Only the string "1" in isMore sets hasMore; any other value or a missing key
					// clears it.
					if ("1".equals(activity.result.get("isMore"))) {
						activity.hasMore = true;
					} else {
						activity.hasMore = false;
					}
					activity.planAdapter.setData(activity.planInfos);
					// The early return skips the failure toast below, which is shown only when
					// resultCode is not "1".
					return;
				}
				ToastHelper.show(activity.context, R.string.load_data_failed);
			} else {
				ToastHelper.show(activity.context, R.string.network_not_work);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_last_plan_info);
		try {
			backView = (TextView) findViewById(R.id.tv_back);
			pullListView = (PullToRefreshListView) findViewById(R.id.lv_list_last_plan_info);
			planListView = pullListView.getRefreshableView();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			planInfos = new ArrayList<PlanInfo>();
			planAdapter = new PlanInfoAdapter(context, planInfos);
			planListView.setAdapter(planAdapter);
			
			pullListView.setRefreshing();
			
			loadPlanInfos(104);
		} catch (Exception e) {
			ErrorLogger.log(e); 
		}
		
		try {
			// 返回
			backView.setOnClickListener(new LastPlanInfoBackClickListener(this));

			// 点击理财方案列表
			planListView.setOnItemClickListener(new LastPlanInfoItemClickListener(this));
			
			// 下拉 上拉 刷新
			pullListView.setOnRefreshListener(new LastPlanInfoRefreshListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	Handler handler = new LastPlanInfoHandler(this);
}
